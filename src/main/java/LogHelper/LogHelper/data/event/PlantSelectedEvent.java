/*
 * Posted on the EventBus when a saved script was edited, with the script's id.
 */
package LogHelper.LogHelper.data.event;

public class PlantSelectedEvent {
    private final long id;

    public PlantSelectedEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
