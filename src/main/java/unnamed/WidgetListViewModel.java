/*
 * Starts loading the widget list on the shared thread pool as soon as it is constructed, and holds
 * an observable widgetList for the result.
 */
package unnamed;

import java.util.List;

public class WidgetListViewModel extends BaseViewModel {

    public ObservableValue<List<WidgetSpec>> widgetList = new ObservableValue<>();

    public WidgetListViewModel() {
        ThreadPool.INSTANCE.executor.execute(new LoadWidgetsTask(this));
    }

}
