/*
 * Each call builds its URL from a path template plus URL-encoded query pairs, sends it through
 * send, and reads the answer's data into models with the shared Gson. send turns a failed answer
 * into ServerError, so every public method yields a success with data, the server's own error, or
 * any other exception wrapped by SalesIQResult.error. Only getResourceList touches the cache,
 * locking on the map around each read and write.
 */
package services;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zoho.livechat.android.models.SalesIQArticle;
import com.zoho.livechat.android.modules.knowledgebase.ui.entities.Resource;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import app.network.ConnectionFactory;
import config.AppConfig;

/**
 * The knowledge base's REST calls, made on the caller's thread (its callers run on a background
 * dispatcher) through ConnectionFactory.request, which reads the answer's data or its error.
 * Category lists are kept in the cache, by request, until the resources are refreshed
 * (app.resources.CacheClearJob clears it).
 */
public final class KnowledgeBaseRepository {

    /** Category lists fetched, by their request URL. */
    private final HashMap<String, List<Resource>> cache = new HashMap<>();

    /**
     * Hands out the live map; this class locks on the map itself, so outside code using it should
     * hold that lock too.
     */
    public HashMap<String, List<Resource>> getCache() {
        return cache;
    }

    /** The app's articles, one page (from 1) of at most limit of them. */
    public SalesIQResult<List<SalesIQArticle>> getArticles(int page, int limit) {
        try {
            // The template's placeholders take the screen name, page and limit in that order; page
            // 2 with limit 10 ends the URL in ?page=2&limit=10.
            JsonElement data = get(AppConfig.buildUrl("visitor/v2/%1$s/articles?page=%2$d&limit=%3$d",
                    LiveChatUtil.getScreenName(), page, limit));
            // A TypeToken carries the List<SalesIQArticle> element type, which a plain class
            // literal loses to erasure; data that is null gives a null list.
            List<SalesIQArticle> articles = AppConfig.gson.fromJson(data, new TypeToken<List<SalesIQArticle>>() {
            }.getType());
            return new SalesIQResult<>(articles);
        } catch (ServerError e) {
            // ServerError must be caught before Exception, as it is a subclass; this branch keeps
            // the server's error code and message instead of wrapping the exception.
            return new SalesIQResult<List<SalesIQArticle>>(e.error);
        } catch (Exception e) {
            return SalesIQResult.error(e);
        }
    }

    /**
     * One page (from 1) of at most limit resources, under the category, in the department and
     * matching the search key; an empty one of these is not asked for.
     */
    public SalesIQResult<List<Resource>> getResources(String categoryId, String searchKey, String departmentId,
                                                      int page, int limit) {
        try {
            // The template already opens the query with ?page=, so each parameter adds an
            // &name=value pair or nothing; with only a search key of "a b" and limit 20, the URL
            // ends &limit=20&search_key=a+b.
            JsonElement data = get(AppConfig.buildUrl("visitor/v2/%1$s/resources?page=%2$d&limit=%3$d",
                    LiveChatUtil.getScreenName(), page, limit)
                    + parameter("category_id", categoryId) + parameter("department_id", departmentId)
                    + parameter("search_key", searchKey));
            return new SalesIQResult<>(resources(data));
        } catch (ServerError e) {
            return new SalesIQResult<List<Resource>>(e.error);
        } catch (Exception e) {
            return SalesIQResult.error(e);
        }
    }

    /** The resource with the id. */
    public SalesIQResult<Resource> getResource(String resourceId) {
        try {
            JsonElement data = get(AppConfig.buildUrl("visitor/v2/%1$s/resources/%2$s",
                    LiveChatUtil.getScreenName(), resourceId));
            return new SalesIQResult<>(AppConfig.gson.fromJson(data, Resource.class));
        } catch (ServerError e) {
            return new SalesIQResult<Resource>(e.error);
        } catch (Exception e) {
            return SalesIQResult.error(e);
        }
    }

    /**
     * The categories under the parent category (the top ones without one) in the department (all
     * without one). With useCache, a list fetched before for the same request is answered from
     * the cache; a fetched list is kept there.
     */
    public SalesIQResult<List<Resource>> getResourceList(String parentCategoryId, String departmentId,
                                                         boolean useCache) {
        try {
            // Each parameter starts with &, so the first is cut and replaced by ?: department d1
            // with no parent gives .../categories?department_id=d1, and neither gives no query at
            // all.
            String query = parameter("department_id", departmentId) + parameter("parent_category_id", parentCategoryId);
            String url = AppConfig.buildUrl("visitor/v2/%1$s/resources/categories", LiveChatUtil.getScreenName())
                    + (query.isEmpty() ? "" : "?" + query.substring(1));
            // The key is the full URL, so each department and parent pair is cached apart; without
            // useCache the lookup is skipped, yet the fresh list still replaces the cached one.
            synchronized (cache) {
                if (useCache && cache.containsKey(url)) {
                    return new SalesIQResult<>(cache.get(url));
                }
            }
            // The fetch runs outside the lock, so other callers can read the cache meanwhile; two
            // callers that miss at once both fetch, and the later put wins.
            List<Resource> categories = resources(get(url));
            synchronized (cache) {
                cache.put(url, categories);
            }
            return new SalesIQResult<>(categories);
        } catch (ServerError e) {
            return new SalesIQResult<List<Resource>>(e.error);
        } catch (Exception e) {
            return SalesIQResult.error(e);
        }
    }

    /** Whether the server has the chat's data: true once it answers with the chat. */
    public SalesIQResult<Boolean> loadChatData(String chatId) {
        try {
            JsonElement data = get(AppConfig.buildUrl("visitor/v2/%1$s/conversations/%2$s",
                    LiveChatUtil.getScreenName(), chatId));
            // A success whose data is missing or JSON null means no chat, giving false rather than
            // an error.
            return new SalesIQResult<>(data != null && !data.isJsonNull());
        } catch (ServerError e) {
            return new SalesIQResult<Boolean>(e.error);
        } catch (Exception e) {
            return SalesIQResult.error(e);
        }
    }

    /**
     * Tells the server what the visitor did with the resource (its action's name in lower case,
     * e.g. "opened" or "liked"); the answer carries no data that is used.
     */
    public SalesIQResult<Boolean> sendResourceAction(String resourceId, String action) {
        return sendResourceAction(resourceId, action, null);
    }

    /** The same, with the code of the language the visitor read the resource in (none for null). */
    public SalesIQResult<Boolean> sendResourceAction(String resourceId, String action, String languageCode) {
        try {
            JsonObject body = new JsonObject();
            body.addProperty("action", action);
            // Gson's addProperty stores a null value as a JsonNull member, so the body always has
            // both names.
            body.addProperty("language", languageCode);
            send("POST", AppConfig.buildUrl("visitor/v2/%1$s/resources/%2$s/actions",
                    LiveChatUtil.getScreenName(), resourceId), body);
            return new SalesIQResult<>(true);
        } catch (ServerError e) {
            return new SalesIQResult<Boolean>(e.error);
        } catch (Exception e) {
            return SalesIQResult.error(e);
        }
    }

    private static List<Resource> resources(JsonElement data) {
        return AppConfig.gson.fromJson(data, new TypeToken<List<Resource>>() {
        }.getType());
    }

    /** "&name=value" with the value URL-encoded; nothing for a null or empty value. */
    private static String parameter(String name, String value) throws IOException {
        // Null and empty values both add nothing, so an empty search key is the same as none.
        if (value == null || value.isEmpty()) {
            return "";
        }
        // URLEncoder turns spaces into + and reserved signs into escapes, so "a b&c" gives
        // &search_key=a+b%26c; the charset-name overload declares UnsupportedEncodingException, an
        // IOException, hence the throws clauses up the chain.
        return "&" + name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }

    /** The "data" of the answer to a GET of url; a ServerError when the answer is an error. */
    private static JsonElement get(String url) throws IOException, ServerError {
        return send("GET", url, null);
    }

    /** The same for a request of the method, with the JSON body when there is one. */
    private static JsonElement send(String method, String url, JsonObject requestBody) throws IOException, ServerError {
        SalesIQResult<JsonElement> answer = ConnectionFactory.request(method, url, requestBody, null);
        // A failed answer becomes a ServerError carrying its error, so callers handle server
        // errors and local exceptions in separate catches.
        if (!answer.isSuccess()) {
            throw new ServerError(answer.getError());
        }
        return answer.getData();
    }

    /** A failed call: the server's error answer, with its code and message, or the exception. */
    private static final class ServerError extends Exception {
        final SalesIQResult.Error error;

        ServerError(SalesIQResult.Error error) {
            super(error.message);
            this.error = error;
        }
    }
}
