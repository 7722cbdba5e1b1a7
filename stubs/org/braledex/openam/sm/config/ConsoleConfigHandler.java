// Stand-in for the host's configuration reader.
package org.braledex.openam.sm.config;

import com.sun.identity.sm.SMSException;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.braledex.openam.host.RealmSettings;

/** Fills a builder's {@link ConfigAttribute} setters from a realm's settings and builds it. */
public class ConsoleConfigHandler {

    private final RealmSettings settings;

    @Inject
    public ConsoleConfigHandler(RealmSettings settings) {
        this.settings = settings;
    }

    public <T> T getConfig(String realm, Class<? extends ConsoleConfigBuilder<T>> builderClass) {
        try {
            final ConsoleConfigBuilder<T> builder = builderClass.getDeclaredConstructor().newInstance();
            final Map<String, Set<String>> attributes =
                    settings.attributes(realm, builderClass.getAnnotation(ConfigSource.class).value());
            for (Method setter : builderClass.getMethods()) {
                final ConfigAttribute attribute = setter.getAnnotation(ConfigAttribute.class);
                if (attribute != null && attributes.containsKey(attribute.value())) {
                    setter.invoke(builder, convert(attributes.get(attribute.value()), setter.getParameterTypes()[0]));
                }
            }
            return builder.build(attributes);
        } catch (ReflectiveOperationException | SMSException e) {
            throw new IllegalStateException("Cannot read configuration of realm " + realm, e);
        }
    }

    private static Object convert(Set<String> values, Class<?> type) {
        return type == Set.class ? values : Long.parseLong(values.iterator().next());
    }
}
