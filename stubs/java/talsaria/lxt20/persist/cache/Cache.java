package talsaria.lxt20.persist.cache;

/**
 * Stand-in for the messaging platform's cache entry type; the module uses it only as a type
 * argument of its queue.
 */
public class Cache {
}
