package unnamed;

/**
 * Base of the app's view models, which hold screen data apart from the views.
 */
public class BaseViewModel {
}
