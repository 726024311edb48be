/*
 * Gson model of one match's detail reply, nested as data → match (a list) → host, videos, timeline
 * events and statistics. Statistics splits further into goals, benches and substitutions, line-ups
 * and game figures. Every field is filled by its @SerializedName key, so a key missing from the
 * JSON leaves its field null, and each list keeps the server's order. Players in events,
 * substitutions and line-ups all use the Player type.
 */
package com.cyvotix.esteghlal.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Details of one played match: videos, timeline events and statistics. data.match
 * holds the one match asked for.
 */
public class MatchResponse {

    @SerializedName("success")
    public Boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * An array in the JSON, so the one match is element 0; an empty or missing array yields no
         * match at all.
         */
        @SerializedName("match")
        public List<Match> match;

        public List<Match> getMatch() {
            return match;
        }

        /**
         * Nested class also named Match. Inside Data the short name means this class, not the
         * top-level model.Match used by the challenge lists.
         */
        public static class Match {

            /**
             * Plain string from the "host" key, with no parsing here.
             */
            @SerializedName("host")
            public String host;
            /**
             * The match's videos in server order. Each Detail holds its cover image and video as
             * complete paths, so no base URL is added in this model.
             */
            @SerializedName("details")
            public List<Detail> details;
            /**
             * Timeline rows in server order. Each row may carry a player image, a file path and
             * two substitution players, and any of these is null when its key is absent.
             */
            @SerializedName("events")
            public List<Event> events;
            /**
             * A single object rather than a list; it is null when the reply has no statistics key.
             */
            @SerializedName("statistics")
            public Statistics statistics;

            public String getHost() {
                return host;
            }

            public List<Detail> getDetails() {
                return details;
            }

            public List<Event> getEvents() {
                return events;
            }

            public Statistics getStatistics() {
                return statistics;
            }

            /**
             * A video of the match; type is the summary, goal or interview label.
             */
            public static class Detail {

                /**
                 * Kept as the server's string; nothing here maps it to a fixed set of values.
                 */
                @SerializedName("type")
                public String type;
                @SerializedName("title")
                public String title;
                @SerializedName("full_path_video_cover")
                public String full_path_video_cover;
                @SerializedName("full_path_video")
                public String full_path_video;

                public String getType() {
                    return type;
                }

                public String getTitle() {
                    return title;
                }

                public String getFull_path_video_cover() {
                    return full_path_video_cover;
                }

                public String getFull_path_video() {
                    return full_path_video;
                }
            }

            /**
             * A timeline row; event is its Persian name, teamType "host" or "guest".
             */
            public static class Event {

                @SerializedName("event")
                public String event;
                /**
                 * Value and time are both strings, so any number in them, such as a minute, must
                 * be parsed by whoever reads them.
                 */
                @SerializedName("event_value")
                public String eventValue;
                @SerializedName("event_time")
                public String eventTime;
                @SerializedName("team_type")
                public String teamType;
                @SerializedName("player_image")
                public String playerImage;
                @SerializedName("full_path_file")
                public String fullPathFile;
                /**
                 * Incoming and outgoing players of a substitution row. For other rows these keys
                 * may be absent, which leaves both fields null.
                 */
                @SerializedName("player_substitute_come_info")
                public Player player_substitute_come_info;
                @SerializedName("player_substitute_out_info")
                public Player player_substitute_out_info;

                public String getEvent() {
                    return event;
                }

                public String getEventValue() {
                    return eventValue;
                }

                public String getEventTime() {
                    return eventTime;
                }

                public String getTeamType() {
                    return teamType;
                }

                public String getPlayerImage() {
                    return playerImage;
                }

                public String getFullPathFile() {
                    return fullPathFile;
                }

                public Player getPlayer_substitute_come_info() {
                    return player_substitute_come_info;
                }

                public Player getPlayer_substitute_out_info() {
                    return player_substitute_out_info;
                }
            }

            /**
             * Groups four blocks under the statistics key; each block is null if its own key is
             * missing.
             */
            public static class Statistics {

                /**
                 * Goals use the same value, time, side and player-image keys as an Event, but
                 * carry no event name or substitution players.
                 */
                @SerializedName("goals")
                public List<Goal> goals;
                /**
                 * Despite the name, this block holds both benches, the cards and the
                 * substitutions, read from the home, guest, cards and substitute keys.
                 */
                @SerializedName("substitutes")
                public Substitutes substitutes;
                /**
                 * The JSON key is arranges; it maps to the Arrangement type below.
                 */
                @SerializedName("arranges")
                public Arrangement arranges;
                /**
                 * The key game_statistic maps to GameStatistics, whose lists each pair the two
                 * sides.
                 */
                @SerializedName("game_statistic")
                public GameStatistics game_statistic;

                public List<Goal> getGoals() {
                    return goals;
                }

                public Substitutes getSubstitutes() {
                    return substitutes;
                }

                public Arrangement getArranges() {
                    return arranges;
                }

                public GameStatistics getGame_statistic() {
                    return game_statistic;
                }

                /**
                 * A goal is read from the same kind of keys as a timeline row but kept as its own
                 * type, so changes to Event do not reach it.
                 */
                public static class Goal {

                    @SerializedName("event_value")
                    public String eventValue;
                    @SerializedName("event_time")
                    public String eventTime;
                    @SerializedName("team_type")
                    public String teamType;
                    @SerializedName("player_image")
                    public String playerImage;

                    public String getEventValue() {
                        return eventValue;
                    }

                    public String getEventTime() {
                        return eventTime;
                    }

                    public String getTeamType() {
                        return teamType;
                    }

                    public String getPlayerImage() {
                        return playerImage;
                    }
                }

                /**
                 * Benches and match incidents side by side. Each list is independent and may be
                 * null or empty on its own.
                 */
                public static class Substitutes {

                    /**
                     * The keys here are home and guest, while the line-ups use home_player_* and
                     * guest_player_*; each annotation must match its own block's key.
                     */
                    @SerializedName("home")
                    public List<Player> home;
                    @SerializedName("guest")
                    public List<Player> guest;
                    /**
                     * One list of card rows, each with the same event, value, time and side keys
                     * as an Event but no player fields.
                     */
                    @SerializedName("cards")
                    public List<Card> cards;
                    /**
                     * Substitution rows kept apart from the substitution players on timeline
                     * events, though both read the same two player keys.
                     */
                    @SerializedName("substitute")
                    public List<Substitute> substitute;

                    public List<Player> getHome() {
                        return home;
                    }

                    public List<Player> getGuest() {
                        return guest;
                    }

                    public List<Card> getCards() {
                        return cards;
                    }

                    public List<Substitute> getSubstitute() {
                        return substitute;
                    }

                    public static class Card {

                        @SerializedName("event")
                        public String event;
                        @SerializedName("event_value")
                        public String eventValue;
                        @SerializedName("event_time")
                        public String eventTime;
                        @SerializedName("team_type")
                        public String teamType;

                        public String getEvent() {
                            return event;
                        }

                        public String getEventValue() {
                            return eventValue;
                        }

                        public String getEventTime() {
                            return eventTime;
                        }

                        public String getTeamType() {
                            return teamType;
                        }
                    }

                    /**
                     * Reads the same substitution keys as Event, but its getters use camel-case
                     * names while Event's keep the snake-case key names.
                     */
                    public static class Substitute {

                        @SerializedName("event_time")
                        public String eventTime;
                        @SerializedName("team_type")
                        public String teamType;
                        @SerializedName("player_substitute_come_info")
                        public Player player_substitute_come_info;
                        @SerializedName("player_substitute_out_info")
                        public Player player_substitute_out_info;

                        public String getEventTime() {
                            return eventTime;
                        }

                        public String getTeamType() {
                            return teamType;
                        }

                        public Player getPlayerSubstituteComeInfo() {
                            return player_substitute_come_info;
                        }

                        public Player getPlayerSubstituteOutInfo() {
                            return player_substitute_out_info;
                        }
                    }
                }

                /**
                 * Line-ups: goalkeeper and four lines per side, and both coaches.
                 */
                public static class Arrangement {

                    /**
                     * homeArrange and guestArrange are camel-case keys, while the coach keys and
                     * every key inside the line-ups use snake case; each must match the server
                     * exactly.
                     */
                    @SerializedName("homeArrange")
                    public HomeArrange homeArrange;
                    @SerializedName("guestArrange")
                    public GuestArrange guestArrange;
                    @SerializedName("coach_home")
                    public Coach coach_home;
                    @SerializedName("coach_guest")
                    public Coach coach_guest;

                    public HomeArrange getHomeArrange() {
                        return homeArrange;
                    }

                    public GuestArrange getGuestArrange() {
                        return guestArrange;
                    }

                    public Coach getCoach_home() {
                        return coach_home;
                    }

                    public Coach getCoach_guest() {
                        return coach_guest;
                    }

                    /**
                     * Home line-up: one goalkeeper object and four separate player lists, one per
                     * line, each read from its own key rather than from one nested array.
                     */
                    public static class HomeArrange {

                        @SerializedName("home_player_gk")
                        public Player homePlayerGk;
                        @SerializedName("home_player_line1")
                        public List<Player> homePlayerLine1;
                        @SerializedName("home_player_line2")
                        public List<Player> homePlayerLine2;
                        @SerializedName("home_player_line3")
                        public List<Player> homePlayerLine3;
                        @SerializedName("home_player_line4")
                        public List<Player> homePlayerLine4;

                        public Player getHomePlayerGk() {
                            return homePlayerGk;
                        }

                        public List<Player> getHomePlayerLine1() {
                            return homePlayerLine1;
                        }

                        public List<Player> getHomePlayerLine2() {
                            return homePlayerLine2;
                        }

                        public List<Player> getHomePlayerLine3() {
                            return homePlayerLine3;
                        }

                        public List<Player> getHomePlayerLine4() {
                            return homePlayerLine4;
                        }
                    }

                    /**
                     * Mirrors HomeArrange with guest_-prefixed keys. The two classes share no
                     * type, so code that handles both sides has to treat them separately.
                     */
                    public static class GuestArrange {

                        @SerializedName("guest_player_gk")
                        public Player guestPlayerGk;
                        @SerializedName("guest_player_line1")
                        public List<Player> guestPlayerLine1;
                        @SerializedName("guest_player_line2")
                        public List<Player> guestPlayerLine2;
                        @SerializedName("guest_player_line3")
                        public List<Player> guestPlayerLine3;
                        @SerializedName("guest_player_line4")
                        public List<Player> guestPlayerLine4;

                        public Player getGuestPlayerGk() {
                            return guestPlayerGk;
                        }

                        public List<Player> getGuestPlayerLine1() {
                            return guestPlayerLine1;
                        }

                        public List<Player> getGuestPlayerLine2() {
                            return guestPlayerLine2;
                        }

                        public List<Player> getGuestPlayerLine3() {
                            return guestPlayerLine3;
                        }

                        public List<Player> getGuestPlayerLine4() {
                            return guestPlayerLine4;
                        }
                    }

                    /**
                     * A coach has only a name and an image; the keys mix camel-case fullName with
                     * snake-case full_image.
                     */
                    public static class Coach {

                        @SerializedName("fullName")
                        public String fullName;
                        @SerializedName("full_image")
                        public String fullImage;

                        public String getFullName() {
                            return fullName;
                        }

                        public String getFullImage() {
                            return fullImage;
                        }
                    }
                }

                /**
                 * Each list is [host, guest], as digit strings.
                 */
                public static class GameStatistics {

                    /**
                     * Figures arrive as strings, so Gson keeps "55" as text and a reader must
                     * parse it. A list with fewer than two entries has no guest value.
                     */
                    @SerializedName("ownership")
                    public List<String> ownership;
                    @SerializedName("shoot_count")
                    public List<String> shootCount;
                    @SerializedName("shoot_in_frame")
                    public List<String> shootInFrame;
                    @SerializedName("fault")
                    public List<String> fault;
                    /**
                     * The keys are spelled yellow_cart and red_cart, and the fields keep those
                     * spellings, so renaming a field must leave the annotation's key unchanged.
                     */
                    @SerializedName("yellow_cart")
                    public List<String> yellow_cart;
                    @SerializedName("red_cart")
                    public List<String> red_cart;

                    public List<String> getOwnership() {
                        return ownership;
                    }

                    public List<String> getShootCount() {
                        return shootCount;
                    }

                    public List<String> getShootInFrame() {
                        return shootInFrame;
                    }

                    public List<String> getFault() {
                        return fault;
                    }

                    public List<String> getYellow_cart() {
                        return yellow_cart;
                    }

                    public List<String> getRed_cart() {
                        return red_cart;
                    }
                }
            }
        }
    }
}
