// Stand-in for Bukkit's PluginManager: calls each registered @EventHandler method whose event type fits, in method name order.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Object[]> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				handlers.add(new Object[] {method, listener});
			}
		}
		// Orders handlers by method name, not by EventPriority and registration order as Bukkit
		// does.
		handlers.sort(Comparator.comparing(handler -> ((Method) handler[0]).getName()));
	}

	public void callEvent(Event event) {
		for (Object[] handler : new ArrayList<>(handlers)) {
			Method method = (Method) handler[0];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[1], event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace(System.out);
				}
			}
		}
	}
}
