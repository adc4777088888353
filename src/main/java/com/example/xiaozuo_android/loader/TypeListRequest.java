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
	private int	shopType	= -1;
	private int	parentId	= -1;

	public TypeListRequest(Context context, int shopType, int parentId)
	{
		super(context);
		this.shopType = shopType;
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
						List<TypeObject> userList = new ArrayList<TypeObject>();
						ArrayList arrayList = (ArrayList) listObject;
						for (Object user : arrayList)
						{
							if (user != null && user instanceof Hashtable)
							{
								String id = "" + ((Hashtable) user).get("id");
								String name = "" + ((Hashtable) user).get("name");
								TypeObject userObject = new TypeObject();
								if (!"".equals(id))
								{
									userObject.setId(Integer.parseInt(id));
								}
								userObject.setName(name);
								userList.add(userObject);
							}
						}
						TypeCache.getInstance().saveList(userList, this.shopType);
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
		if (this.shopType != -1 && this.parentId != -1)
		{
			params = PostDataGenerator.buildTypeParams(this.shopType);
		}
		return params;
	}

}
