// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

// Keeps each listener's @EventHandler methods and calls those that take an event's type, by priority.
public class PluginManager {

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterTypes().length == 1) {
				handlers.add(new Handler(listener, method, annotation.priority().ordinal()));
			}
		}
		handlers.sort(Comparator.comparingInt(handler -> handler.priority));
	}

	// As the server does, a handler that throws is reported and the others still run.
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					System.out.println("[Server] ERROR Could not pass event " + event.getClass().getSimpleName() + " to "
							+ handler.listener.getClass().getName());
					e.getCause().printStackTrace(System.out);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	private static class Handler {
		final Listener listener;
		final Method method;
		final int priority;

		Handler(Listener listener, Method method, int priority) {
			this.listener = listener;
			this.method = method;
			this.priority = priority;
		}
	}
}
