/*
 * Wraps a channel name, given either directly or as a class's canonical name.
 */
package app.secure2;

public class ChannelName {
    public String name;

    public ChannelName(String name){
        this.name = name;
    }

    public ChannelName(Class className){
        this.name = className.getCanonicalName();
    }

}
