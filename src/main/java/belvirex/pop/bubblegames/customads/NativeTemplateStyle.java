package belvirex.pop.bubblegames.customads;

/**
 * Style handed to the templates' setStyles, which keep it and refresh the view.
 */
public class NativeTemplateStyle {
}
