/*
 * Runs requests in the same process. sendRequest turns a type, an action and paired parameter
 * names and values into a message map. It passes that map to MessageProcessor along with one
 * shared, lazily created server model. Any returned state is moved into StateClient before the
 * rest of the result is handed back.
 */
package com.talvalor.dsm.facade;

import com.talvalor.dsdss.dsm.facade.MessageProcessor;
import com.talvalor.dsdss.gis.WebMapObjController;

import java.util.HashMap;

public class WebDSMConnector
{
	private static com.talvalor.dsdss.dsm.facade.Model serverModel = null;
    
    public static com.talvalor.dsdss.dsm.facade.Model getModel()
    {
        // Created on first use with a single plugin name and reused by every later request.
        if (serverModel == null)
        {
            serverModel = new com.talvalor.dsdss.dsm.facade.Model();
            String[] plugins = new String[1];
            plugins[0] = "dsmPlugin_mMAVT";
            serverModel.init(plugins);
        }
        return serverModel;
    }

    public static String getUrlString()
    {
    	return "standalone";
    }

	public static HashMap<String, Object> sendRequest(String type, String action, String[] params, Object[] values)
    {
		HashMap<String, Object> msg = createMessage(type, action, params, values);
		HashMap<String, Object> rez_map = MessageProcessor.process(msg, new WebMapObjController(), getModel());
        Object state_obj = rez_map.get("state");
        if (state_obj != null)
        {
            HashMap<String,Object> state = (HashMap<String,Object>)state_obj;
            StateClient.updateState(state);
            // The state is removed after StateClient takes it, so callers see only the action's
            // own result keys.
            rez_map.remove("state");
        }
        return rez_map;
    }

    private static HashMap<String, Object> createMessage(String type, String action, String[] params, Object[] values)
    {
        HashMap<String, Object> msg = new HashMap<String, Object>();
        msg.put("action", action);
        msg.put("type", type);
        if (Helper.DEBUG) System.out.println("WebDSMConnector.message: action=" + action);
        if (Helper.DEBUG) System.out.println("WebDSMConnector.message: type=" + type);
        for (int i = 0; i < params.length; i++)
        {
            if (Helper.DEBUG) System.out.println("WebDSMConnector.message: " + params[i] + "=" + values[i]);
            // Null values are left out, so their key is absent from the message rather than mapped
            // to null; values must be at least as long as params.
            if (values[i] != null)
            {
                msg.put(params[i], values[i]);
            }
        }

        return msg;
    }

}
