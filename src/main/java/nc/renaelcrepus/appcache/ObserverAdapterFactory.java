/*
 * Decides how lifecycle events reach an observer object and builds the matching wrapper.
 * getObserverType classifies each observer class as reflective (1) or adapter-based (2). It looks
 * first for a generated adapter class named by convention, then for annotated methods, then at
 * marker supertypes. createLifecycleObserver uses that type to pick a wrapper. Two static maps are
 * shared state: observerTypeCache memoizes types, and constructorCache holds the adapter
 * constructors that later lookups read back.
 */
package nc.renaelcrepus.appcache;

import androidx.lifecycle.CompositeGeneratedAdaptersObserver;
import androidx.lifecycle.FullLifecycleObserverAdapter;
import androidx.lifecycle.ReflectiveGenericLifecycleObserver;
import androidx.lifecycle.SingleGeneratedAdapterObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObserverAdapterFactory {
    public static Map<Class<?>, Integer> observerTypeCache = new HashMap<Class<?>, Integer>();
    /**
     * Holds a constructor list for each class classified as type 2, and no entry for type 1
     * classes.
     */
    public static Map<Class<?>, List<Constructor<? extends ScanResultListener>>> constructorCache = new HashMap<Class<?>, List<Constructor<? extends ScanResultListener>>>();

    // Returns 1 for a reflective observer and 2 when generated adapters exist; the result is cached.
    public static int getObserverType(Class<?> klass) {
        Integer callbackCache = observerTypeCache.get(klass);
        if (callbackCache != null) {
            return callbackCache;
        }
        // Anonymous and local classes have no canonical name, so they skip every check and are
        // classified as reflective (type 1).
        String canonicalName = klass.getCanonicalName();
        int type = 1;
        if (canonicalName != null) {
            List<Constructor<? extends ScanResultListener>> adapterConstructors = null;
            Constructor constructor;
            try {
                Package aPackage = klass.getPackage();
                String fullName = klass.getCanonicalName();
                String name;
                if (aPackage != null) {
                    name = aPackage.getName();
                } else {
                    name = "";
                }
                // Example: canonical name com.x.Outer.Inner in package com.x becomes Outer.Inner,
                // then Outer_Inner_LifecycleAdapter, which is loaded as
                // com.x.Outer_Inner_LifecycleAdapter; a class in the unnamed package uses its full
                // canonical name.
                String adapterName = toAdapterName(!name.isEmpty() ? fullName.substring(name.length() + 1) : fullName);
                constructor = Class.forName(!name.isEmpty() ? name + "." + adapterName : adapterName).getDeclaredConstructor(klass);
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
            } catch (ClassNotFoundException e) {
                constructor = null;
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            if (constructor != null) {
                // A class's own generated adapter wins outright; supertype adapters are not added
                // to its list.
                adapterConstructors = Collections.<Constructor<? extends ScanResultListener>>singletonList(constructor);
                constructorCache.put(klass, adapterConstructors);
                type = 2;
            } else {
                ClassMethodCache methodCache = ClassMethodCache.instance;
                Boolean cached = methodCache.hasLifecycleMethodsMap.get(klass);
                boolean hasLifecycleMethods;
                if (cached == null) {
                    Method[] declaredMethods;
                    try {
                        declaredMethods = klass.getDeclaredMethods();
                    } catch (NoClassDefFoundError e) {
                        throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                                e);
                    }
                    hasLifecycleMethods = false;
                    for (Method method : declaredMethods) {
                        // Any method carrying LifecycleEventMethod makes the class reflective: its
                        // callback info is built from the already-fetched method array and the
                        // type stays 1.
                        if (method.getAnnotation(LifecycleEventMethod.class) != null) {
                            methodCache.createCallbackInfo(klass, declaredMethods);
                            hasLifecycleMethods = true;
                            break;
                        }
                    }
                    if (!hasLifecycleMethods) {
                        methodCache.hasLifecycleMethodsMap.put(klass, Boolean.FALSE);
                    }
                } else {
                    hasLifecycleMethods = cached;
                }
                // With no own adapter and no annotated methods, the type comes from marker
                // supertypes: the superclass first, then each interface in declaration order.
                if (!hasLifecycleMethods) {
                    Class<?> superclass = klass.getSuperclass();
                    if (superclass != null && ObserverMarker.class.isAssignableFrom(superclass)) {
                        // A reflective supertype forces the whole class to be reflective, and the
                        // method returns early with type 1.
                        if (getObserverType(superclass) == 1) {
                            observerTypeCache.put(klass, type);
                            return type;
                        }
                        // The superclass list is copied so that adding interface constructors
                        // cannot alter the superclass's cached entry.
                        adapterConstructors = new ArrayList<Constructor<? extends ScanResultListener>>(constructorCache.get(superclass));
                    }
                    for (Class<?> intrface : klass.getInterfaces()) {
                        if (intrface != null && ObserverMarker.class.isAssignableFrom(intrface)) {
                            if (getObserverType(intrface) == 1) {
                                observerTypeCache.put(klass, type);
                                return type;
                            }
                            // The list starts out null, so a class with no marker supertypes ends
                            // with no constructors and stays type 1.
                            if (adapterConstructors == null) {
                                adapterConstructors = new ArrayList<Constructor<? extends ScanResultListener>>();
                            }
                            adapterConstructors.addAll(constructorCache.get(intrface));
                        }
                    }
                    // Example: a class whose superclass and one interface each have a generated
                    // adapter ends with two constructors and type 2.
                    if (adapterConstructors != null) {
                        constructorCache.put(klass, adapterConstructors);
                        type = 2;
                    }
                }
            }
        }
        observerTypeCache.put(klass, type);
        return type;
    }

    /**
     * Creates one generated adapter around the observer, wrapping each reflective failure in an
     * unchecked RuntimeException.
     */
    public static ScanResultListener createAdapter(Constructor<? extends ScanResultListener> constructor, Object o) {
        try {
            return constructor.newInstance(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toAdapterName(String name) {
        return name.replace(".", "_") + "_LifecycleAdapter";
    }

    /**
     * The interface checks come first and take precedence over the class-based type. An object
     * implementing both interfaces gets a full adapter wrapping both, a ChildLifecycleListener
     * alone gets one with a null dispatcher, and a ResultDispatcher alone is returned unwrapped.
     */
    public static ResultDispatcher createLifecycleObserver(Object object) {
        final boolean resultDispatcher = object instanceof ResultDispatcher;
        final boolean childLifecycleListener = object instanceof ChildLifecycleListener;
        if (resultDispatcher && childLifecycleListener) {
            return new FullLifecycleObserverAdapter((ChildLifecycleListener) object, (ResultDispatcher) object);
        }
        if (childLifecycleListener) {
            return new FullLifecycleObserverAdapter((ChildLifecycleListener) object, null);
        }
        if (resultDispatcher) {
            return (ResultDispatcher) object;
        }
        final Class<?> klass = object.getClass();
        int type = getObserverType(klass);
        if (type == 2) {
            List<Constructor<? extends ScanResultListener>> constructors = constructorCache.get(klass);
            // A single constructor gets the single-adapter wrapper; with more than one, all are
            // instantiated in constructorCache order and combined into one composite observer.
            if (constructors.size() == 1) {
                ScanResultListener generatedAdapter = createAdapter(constructors.get(0), object);
                return new SingleGeneratedAdapterObserver(generatedAdapter);
            }
            ScanResultListener[] adapters = new ScanResultListener[constructors.size()];
            for (int i = 0; i < constructors.size(); i++) {
                adapters[i] = createAdapter(constructors.get(i), object);
            }
            return new CompositeGeneratedAdaptersObserver(adapters);
        }
        return new ReflectiveGenericLifecycleObserver(object);
    }
}
