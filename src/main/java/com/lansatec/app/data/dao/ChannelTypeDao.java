/*
 * Declares the inserts, deletes and hidden-type reads on stored channel types; ChannelTypeDaoImpl
 * implements it.
 */
package com.lansatec.app.data.dao;

import com.lansatec.app.model.entity.ChannelTypeModel;

import java.util.List;

public interface ChannelTypeDao {

    void insert(ChannelTypeModel... types);

    void delete(ChannelTypeModel... types);

    void deleteAll();

    List<ChannelTypeModel> getHiddenChannelTypes();
}
