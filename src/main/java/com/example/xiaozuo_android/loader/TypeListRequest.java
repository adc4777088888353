/*
 * Loads the category list for a type id and stores it in TypeCache under that id. The return value
 * is the raw response map, so callers read the parsed categories from the cache, not from the
 * result.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.TypeObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.TypeCache;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class TypeListRequest extends PagedHttpTask
{
	private int	typeId	= -1;
	private int	parentId	= -1;

	public TypeListRequest(Context context, int typeId, int parentId)
	{
		super(context);
		this.typeId = typeId;
		// parentId is always 0 after construction, so the parentId test in buildParams always
		// passes and only typeId == -1 blocks the request.
		this.parentId = 0;
		this.url = "http://service.salon.example/class/list";
	}

	@Override
	protected final Object parseResponse(Hashtable result)
	{
		super.parseResponse(result);
		if (result != null)
		{
			Object obj = result.get("object");
			if (obj != null)
			{
				if (obj instanceof Hashtable)
				{
					Object listObject = ((Hashtable) obj).get("list");
					if (listObject != null && listObject instanceof ArrayList)
					{
						List<TypeObject> typeList = new ArrayList<TypeObject>();
						ArrayList arrayList = (ArrayList) listObject;
						for (Object item : arrayList)
						{
							if (item != null && item instanceof Hashtable)
							{
								// Values become strings by concatenation: an Integer id 7 becomes
								// "7" and then 7, and a missing name becomes the text "null".
								String id = "" + ((Hashtable) item).get("id");
								String name = "" + ((Hashtable) item).get("name");
								TypeObject type = new TypeObject();
								if (!"".equals(id))
								{
									type.setId(Integer.parseInt(id));
								}
								type.setName(name);
								typeList.add(type);
							}
						}
						// The cache is written only when "list" is an ArrayList; an empty server
						// list still passes an empty list to saveList.
						TypeCache.getInstance().saveList(typeList, this.typeId);
					}
				}

			}
		}

		return result;
	}

	@Override
	protected final Object buildParams()
	{
		Object params = null;
		if (this.typeId != -1 && this.parentId != -1)
		{
			params = PostDataGenerator.buildTypeParams(this.typeId);
		}
		return params;
	}

}
