/*
 * Parses a sample photo-delete reply with Gson, turns its data object back into JSON and reads
 * that as EditProfile.Info, checking that the id, nickname and empty image path survive the round
 * trip.
 */
package com.cyvotix.esteghlal.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class ModelMappingTest {

    @Test
    public void photoDeleteReplyIsStoredAndReadBackAsTheUser() {
        Gson gson = new Gson();
        DeleteProfile reply = gson.fromJson("{\"success\":true,\"message\":\"ok\",\"data\":{\"id\":7,"
                + "\"mobile\":\"00989121234567\",\"nickname\":\"Ali\",\"image\":\"\",\"full_image_path\":\"\"}}", DeleteProfile.class);
        // ProfileFragment keeps the reply's data as the UserInfo JSON, which every screen reads as EditProfile.Info.
        EditProfile.Info info = gson.fromJson(gson.toJson(reply.getData()), EditProfile.Info.class);
        // The cast makes both sides primitive ints, so the numeric overload of assertEquals is
        // used rather than the Object one.
        assertEquals(7, (int) info.getId());
        assertEquals("Ali", info.getNickname());
        assertEquals("", info.getFull_image_path());
    }
}
