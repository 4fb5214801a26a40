/*
 * Turns Parcel data into one of thirty record and map-model types and writes two of those record
 * types back out. The creator's type is fixed by an integer chosen when the creator is built.
 * createFromParcel and newArray switch on the same numbering, 0 to 28, and any other number yields
 * NamedValue in both. Each numbered case reads int headers until the parcel position reaches the
 * bound held in end, takes the field id from the header's low 16 bits, stores known ids in locals
 * that start at fixed defaults, passes every other header to t1_2.G, and then builds the object
 * from the locals. Fields may therefore arrive in any order, a repeated id keeps its last value,
 * and an absent id keeps its default. writeEntry and writeSummary emit field ids that the case 22
 * and case 27 readers dispatch on.
 */
package maps.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.internal.measurement.t1_2;
import com.google.android.gms.internal.measurement.v1_2;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

import java.util.ArrayList;

import app.records.ChatBundle;
import app.records.ChatEntry;
import app.records.ChatIds;
import app.records.ChatPayload;
import app.records.ChatRecord;
import app.records.ChatResetJob;
import app.records.ChatTimer;
import app.records.ExtraBundle;
import app.records.PayloadList;
import app.livechat.pex.ServiceCallback;
import app.livechat.pex.UserAttribute;
import binder.WrappedBinder;
import mapdata.ByteBlob;
import mapdata.CaptionData;
import mapdata.FloatPair;
import mapdata.GroupData;
import mapdata.HeatmapOptions;
import mapdata.InfoWindowData;
import mapdata.MarkerDetails;
import mapdata.SendClickListener;
import mapdata.ZoomRange;
import values.NamedValue;

/**
 * Every instance serves one target type, picked by kind. createFromParcel and newArray must keep
 * the same kind-to-type mapping so that an array made by newArray can hold what createFromParcel
 * returns for that kind.
 */
public final class MapParcelCreator implements Parcelable.Creator {
    /**
     * Selects the branch in both createFromParcel and newArray. It is final, so a creator never
     * switches type after construction.
     */
    public final int kind;

    /**
     * Accepts any int without checking it. 0 to 28 select a specific type, and every other value,
     * negative ones included, selects the NamedValue branch.
     */
    public MapParcelCreator(int k) {
        this.kind = k;
    }

    /**
     * Writes a ChatEntry as a block of numbered fields 2 to 5, the same ids the case 22 branch of
     * createFromParcel reads into firstText, extras, secondText and time. flags is handed on only
     * to the field 3 write.
     */
    public static void writeEntry(ChatEntry ent, Parcel p, int flags) {
        // The int returned here is kept and handed back to v1_2.T after the last field, so every
        // field write has to stay between these two calls.
        int mark = v1_2.Q(p, 20293);
        v1_2.N(p, 2, ent.L);
        v1_2.M(p, 3, ent.M, flags);
        v1_2.N(p, 4, ent.N);
        // The 8 passed with field id 5 equals the byte width of the long written directly after,
        // and case 22 reads field 5 back into a long.
        v1_2.U(p, 5, 8);
        p.writeLong(ent.O);
        v1_2.T(p, mark);
    }

    /**
     * Writes a UserAttribute as numbered fields 1, 2, 3, 4, 6, 7 and, when present, 8, all ids
     * that the case 27 branch of createFromParcel dispatches on. There, id 1 is read into an int
     * and id 3 into a long, matching the writeInt and writeLong used here.
     */
    public static void writeSummary(UserAttribute s, Parcel p) {
        int mark = v1_2.Q(p, 20293);
        // As in writeEntry, the width argument 4 equals the size of the int written next, and the
        // 8 used for ids 3 and 8 equals the size of the long and the double.
        v1_2.U(p, 1, 4);
        p.writeInt(s.L);
        v1_2.N(p, 2, s.M);
        v1_2.U(p, 3, 8);
        p.writeLong(s.N);
        v1_2.L(p, 4, s.O);
        v1_2.N(p, 6, s.P);
        v1_2.N(p, 7, s.Q);
        // Field 8 is written only when s.R is non-null. When it is left out, the case 27 reader
        // never sees id 8 and its doubleValue stays at the null it starts with, so a null value
        // comes back as null.
        Double m = s.R;
        if (m != null) {
            v1_2.U(p, 8, 8);
            p.writeDouble(m);
        }
        v1_2.T(p, mark);
    }

    /**
     * Builds one object of the kind-selected type from p, starting at the parcel's current
     * position. Numbered kinds consume a block of tagged fields, while the default kind reads a
     * bare string and int.
     */
    @Override
    public final Object createFromParcel(Parcel p) {
        switch (this.kind) {
            case 0: {
                // end is the position at which field reading stops. Every loop below runs only
                // while the data position is below it, so each branch must leave the position at
                // the start of the next header, or the next readInt would take field data as a
                // header.
                int end = t1_2.L(p);
                Status status = null;
                ControlFlags flags = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    // Casting to char keeps only the low 16 bits as the field id. For example, a
                    // header of 0x00080001 gives field 1, and the whole header, upper bits
                    // included, is still passed on to the read calls.
                    char field = (char) header;
                    // Status is read through the public Status.CREATOR, and ControlFlags through
                    // its own CREATOR; ControlFlags is also the type that case 1 of this creator
                    // builds.
                    if (field == 1) {
                        status = (Status) t1_2.j(p, header, Status.CREATOR);
                    } else if (field == 2) {
                        flags = (ControlFlags) t1_2.j(p, header, ControlFlags.CREATOR);
                    } else {
                        // Any id other than 1 and 2 goes to t1_2.G with its full header rather
                        // than ending the read.
                        t1_2.G(p, header);
                    }
                }
                // Called once with the same end after the loop exits and before the object is
                // built; every numbered case keeps this order.
                t1_2.o(p, end);
                // Either argument is null when its field is absent from the block.
                return new SendMessageLambda(status, flags);
            }
            case 1: {
                int end = t1_2.L(p);
                // All six flags start false, so an absent id produces false. Ids 1 to 6 map to the
                // six constructor arguments in that order.
                boolean flag1 = false;
                boolean flag2 = false;
                boolean flag3 = false;
                boolean flag4 = false;
                boolean flag5 = false;
                boolean flag6 = false;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    switch ((char) header) {
                        case 1:
                            flag1 = t1_2.v(p, header);
                            break;
                        case 2:
                            flag2 = t1_2.v(p, header);
                            break;
                        case 3:
                            flag3 = t1_2.v(p, header);
                            break;
                        case 4:
                            flag4 = t1_2.v(p, header);
                            break;
                        case 5:
                            flag5 = t1_2.v(p, header);
                            break;
                        case 6:
                            flag6 = t1_2.v(p, header);
                            break;
                        default:
                            t1_2.G(p, header);
                            break;
                    }
                }
                t1_2.o(p, end);
                return new ControlFlags(flag1, flag2, flag3, flag4, flag5, flag6);
            }
            case 2: {
                int end = t1_2.L(p);
                // The defaults here are not zero: the two longs start at -1 and the two ints at 1,
                // so a block lacking ids 3 and 4 yields -1 for both longs.
                long firstLong = -1;
                long secondLong = -1;
                int firstInt = 1;
                int secondInt = 1;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    // Ids 1 and 2 are read as ints with t1_2.A, and ids 3 and 4 as longs with
                    // t1_2.C.
                    if (field == 1) {
                        firstInt = t1_2.A(p, header);
                    } else if (field == 2) {
                        secondInt = t1_2.A(p, header);
                    } else if (field == 3) {
                        firstLong = t1_2.C(p, header);
                    } else if (field == 4) {
                        secondLong = t1_2.C(p, header);
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                // The arguments follow id order, the ints from ids 1 and 2 and then the longs from
                // ids 3 and 4, although the locals are declared longs first.
                return new DismissListener(firstInt, secondInt, firstLong, secondLong);
            }
            case 3: {
                int end = t1_2.L(p);
                // Only ids 1 and 4 to 9 are read. Ids 2 and 3 fall to t1_2.G like any unknown id.
                float[] values = null;
                float float4 = 0.0f;
                float float5 = 0.0f;
                float float8 = 0.0f;
                float float9 = 0.0f;
                byte byte7 = 0;
                long long6 = 0;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    switch ((char) header) {
                        case 1: {
                            // The int returned for the header is used as the field's byte length.
                            // After createFloatArray, the position is reset to start plus that
                            // length, so the next header is read from the end of the field
                            // whatever createFloatArray consumed. For example, start 120 and
                            // length 24 resume reading at 144.
                            int length = t1_2.E(p, header);
                            int start = p.dataPosition();
                            if (length != 0) {
                                values = p.createFloatArray();
                                p.setDataPosition(start + length);
                            } else {
                                // an empty field clears any array read before
                                values = null;
                            }
                            break;
                        }
                        case 4:
                            float4 = t1_2.x(p, header);
                            break;
                        case 5:
                            float5 = t1_2.x(p, header);
                            break;
                        case 6:
                            long6 = t1_2.C(p, header);
                            break;
                        case 7:
                            byte7 = t1_2.w(p, header);
                            break;
                        case 8:
                            float8 = t1_2.x(p, header);
                            break;
                        case 9:
                            float9 = t1_2.x(p, header);
                            break;
                        default:
                            t1_2.G(p, header);
                            break;
                    }
                }
                t1_2.o(p, end);
                // The arguments follow the ids 1, 4, 5, 6, 7, 8, 9 in ascending order. Id 6 is the
                // long and id 7 the byte, matching the order of the long and byte parameters.
                return new OverlayData(values, float4, float5, long6, byte7, float8, float9);
            }
            case 4: {
                int end = t1_2.L(p);
                int value4 = 0;
                int value23 = 0;
                // Every byte flag starts at -1, so an absent id leaves -1 rather than 0 to be
                // passed on to B1_2.I below.
                byte flag2 = -1;
                byte flag3 = -1;
                CameraPosition position = null;
                byte flag6 = -1;
                byte flag7 = -1;
                byte flag8 = -1;
                byte flag9 = -1;
                byte flag10 = -1;
                byte flag11 = -1;
                byte flag12 = -1;
                byte flag14 = -1;
                byte flag15 = -1;
                byte flag19 = -1;
                // The boxed Float, Integer and String values stay null when their ids are absent,
                // unlike the ints value4 and value23, which fall back to 0.
                Float value16 = null;
                Float value17 = null;
                LatLngBounds bounds = null;
                Integer value20 = null;
                String text21 = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    // Ids 1, 13 and 22 have no case here and go to t1_2.G.
                    switch ((char) header) {
                        case 2:
                            flag2 = t1_2.w(p, header);
                            break;
                        case 3:
                            flag3 = t1_2.w(p, header);
                            break;
                        case 4:
                            value4 = t1_2.A(p, header);
                            break;
                        case 5:
                            position = (CameraPosition) t1_2.j(p, header, CameraPosition.CREATOR);
                            break;
                        case 6:
                            flag6 = t1_2.w(p, header);
                            break;
                        case 7:
                            flag7 = t1_2.w(p, header);
                            break;
                        case 8:
                            flag8 = t1_2.w(p, header);
                            break;
                        case 9:
                            flag9 = t1_2.w(p, header);
                            break;
                        case 10:
                            flag10 = t1_2.w(p, header);
                            break;
                        case 11:
                            flag11 = t1_2.w(p, header);
                            break;
                        case 12:
                            flag12 = t1_2.w(p, header);
                            break;
                        case 14:
                            flag14 = t1_2.w(p, header);
                            break;
                        case 15:
                            flag15 = t1_2.w(p, header);
                            break;
                        case 16:
                            value16 = t1_2.y(p, header);
                            break;
                        case 17:
                            value17 = t1_2.y(p, header);
                            break;
                        case 18:
                            bounds = (LatLngBounds) t1_2.j(p, header, LatLngBounds.CREATOR);
                            break;
                        case 19:
                            flag19 = t1_2.w(p, header);
                            break;
                        case 20:
                            value20 = t1_2.B(p, header);
                            break;
                        case 21:
                            text21 = t1_2.k(p, header);
                            break;
                        case 23:
                            value23 = t1_2.A(p, header);
                            break;
                        default:
                            t1_2.G(p, header);
                            break;
                    }
                }
                t1_2.o(p, end);
                // Fields N, Y, Z, a0, c0 and d0 are reset first, and every one of them is then
                // assigned again from the parsed locals below. The result therefore depends only
                // on the block and the local defaults.
                GoogleMapOptions googleMapOptions = new GoogleMapOptions(0);
                googleMapOptions.N = -1;
                googleMapOptions.Y = null;
                googleMapOptions.Z = null;
                googleMapOptions.a0 = null;
                googleMapOptions.c0 = null;
                googleMapOptions.d0 = null;
                // Each byte flag, including an absent one still at -1, passes through B1_2.I
                // before storage, while value4, position, the boxed values and value23 are stored
                // as read.
                googleMapOptions.L = B1_2.I(flag2);
                googleMapOptions.M = B1_2.I(flag3);
                googleMapOptions.N = value4;
                googleMapOptions.O = position;
                googleMapOptions.P = B1_2.I(flag6);
                googleMapOptions.Q = B1_2.I(flag7);
                googleMapOptions.R = B1_2.I(flag8);
                googleMapOptions.S = B1_2.I(flag9);
                googleMapOptions.T = B1_2.I(flag10);
                googleMapOptions.U = B1_2.I(flag11);
                googleMapOptions.V = B1_2.I(flag12);
                googleMapOptions.W = B1_2.I(flag14);
                googleMapOptions.X = B1_2.I(flag15);
                googleMapOptions.Y = value16;
                googleMapOptions.Z = value17;
                googleMapOptions.a0 = bounds;
                googleMapOptions.b0 = B1_2.I(flag19);
                googleMapOptions.c0 = value20;
                googleMapOptions.d0 = text21;
                googleMapOptions.e0 = value23;
                return googleMapOptions;
            }
            case 5: {
                int end = t1_2.L(p);
                float zoom = 0.0f;
                float bearing = 0.0f;
                LatLng target = null;
                float tilt = 0.0f;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        target = (LatLng) t1_2.j(p, header, LatLng.CREATOR);
                    } else if (field == 3) {
                        zoom = t1_2.x(p, header);
                    } else if (field == 4) {
                        tilt = t1_2.x(p, header);
                    } else if (field == 5) {
                        bearing = t1_2.x(p, header);
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                // The constructor takes target, zoom, tilt and bearing, which is id order 2, 3, 4,
                // 5 and not the order in which the locals are declared. Id 1 is never read.
                return new CameraPosition(target, zoom, tilt, bearing);
            }
            case 6: {
                int end = t1_2.L(p);
                float first = 0.0f;
                float second = 0.0f;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        first = t1_2.x(p, header);
                    } else if (field == 3) {
                        second = t1_2.x(p, header);
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                // first comes from id 2 and second from id 3, and an absent id leaves its float at
                // 0.0.
                return new FloatPair(first, second);
            }
            case 7: {
                int end = t1_2.L(p);
                int first = 0;
                byte[] bytes = null;
                int second = 0;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        first = t1_2.A(p, header);
                    } else if (field == 3) {
                        second = t1_2.A(p, header);
                    } else if (field == 4) {
                        // Uses the same length-then-jump reading as the float array in case 3. A
                        // zero length sets bytes to null, so a later empty id 4 discards bytes
                        // read from an earlier one.
                        int length = t1_2.E(p, header);
                        int start = p.dataPosition();
                        if (length != 0) {
                            bytes = p.createByteArray();
                            p.setDataPosition(start + length);
                        } else {
                            bytes = null;
                        }
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                // bytes comes first although it is id 4, and the ints from ids 2 and 3 follow in
                // id order.
                return new ByteBlob(bytes, first, second);
            }
            case 8: {
                int end = t1_2.L(p);
                LatLng position = null;
                boolean flag9 = false;
                float float4 = 0.0f;
                float float7 = 0.0f;
                double doubleValue = 0.0d;
                // items stays null unless id 10 is present, and its elements are built through
                // SendClickListener.CREATOR.
                ArrayList items = null;
                int int5 = 0;
                int int6 = 0;
                boolean flag8 = false;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    switch ((char) header) {
                        case 2:
                            position = (LatLng) t1_2.j(p, header, LatLng.CREATOR);
                            break;
                        case 3:
                            // The double at id 3 is read by hand: t1_2.Q is called with the header
                            // and 8, the byte width of a double, immediately before readDouble.
                            // Case 11 repeats this pairing for latitude and longitude.
                            t1_2.Q(p, header, 8);
                            doubleValue = p.readDouble();
                            break;
                        case 4:
                            float4 = t1_2.x(p, header);
                            break;
                        case 5:
                            int5 = t1_2.A(p, header);
                            break;
                        case 6:
                            int6 = t1_2.A(p, header);
                            break;
                        case 7:
                            float7 = t1_2.x(p, header);
                            break;
                        case 8:
                            flag8 = t1_2.v(p, header);
                            break;
                        case 9:
                            flag9 = t1_2.v(p, header);
                            break;
                        case 10:
                            items = t1_2.m(p, header, SendClickListener.CREATOR);
                            break;
                        default:
                            t1_2.G(p, header);
                            break;
                    }
                }
                t1_2.o(p, end);
                // The no-argument constructor is used and each public field is set directly, so
                // whatever that constructor set is replaced by the parsed or default locals.
                HeatmapOptions heatmapOptions = new HeatmapOptions();
                heatmapOptions.L = position;
                heatmapOptions.M = doubleValue;
                heatmapOptions.N = float4;
                heatmapOptions.O = int5;
                heatmapOptions.P = int6;
                heatmapOptions.Q = float7;
                heatmapOptions.R = flag8;
                heatmapOptions.S = flag9;
                heatmapOptions.T = items;
                return heatmapOptions;
            }
            case 9: {
                int end = t1_2.L(p);
                // All four values are boxed and stay null when their ids are absent, so ZoomRange
                // receives null instead of 0.
                Integer first = null;
                Integer second = null;
                Float third = null;
                Float fourth = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        first = t1_2.B(p, header);
                    } else if (field == 2) {
                        second = t1_2.B(p, header);
                    } else if (field == 3) {
                        third = t1_2.y(p, header);
                    } else if (field == 4) {
                        fourth = t1_2.y(p, header);
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                return new ZoomRange(first, second, third, fourth);
            }
            case 10: {
                int end = t1_2.L(p);
                LatLng southwest = null;
                LatLng northeast = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        // Both corners stay null unless ids 2 and 3 are present, and they go to
                        // the constructor with id 2 first.
                        southwest = (LatLng) t1_2.j(p, header, LatLng.CREATOR);
                    } else if (field == 3) {
                        northeast = (LatLng) t1_2.j(p, header, LatLng.CREATOR);
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                return new LatLngBounds(southwest, northeast);
            }
            case 11: {
                int end = t1_2.L(p);
                double latitude = 0.0d;
                double longitude = 0.0d;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        t1_2.Q(p, header, 8);
                        latitude = p.readDouble();
                    } else if (field == 3) {
                        t1_2.Q(p, header, 8);
                        longitude = p.readDouble();
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                return new LatLng(latitude, longitude);
            }
            case 12: {
                int end = t1_2.L(p);
                boolean flag8 = false;
                boolean flag9 = false;
                boolean flag10 = false;
                int int17 = 0;
                int int19 = 0;
                // float14 starts at 1.0 and float12 at 0.5. Every other float and int starts at 0
                // and every flag at false.
                float float14 = 1.0f;
                float float12 = 0.5f;
                LatLng position = null;
                String firstText = null;
                String secondText = null;
                IBinder wrappedBinder = null;
                float float6 = 0.0f;
                float float7 = 0.0f;
                IBinder viewBinder = null;
                float float11 = 0.0f;
                float float13 = 0.0f;
                float float15 = 0.0f;
                String text20 = null;
                float float21 = 0.0f;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    switch ((char) header) {
                        case 2:
                            position = (LatLng) t1_2.j(p, header, LatLng.CREATOR);
                            break;
                        case 3:
                            firstText = t1_2.k(p, header);
                            break;
                        case 4:
                            secondText = t1_2.k(p, header);
                            break;
                        case 5:
                            // Ids 5 and 18 carry binders read with t1_2.z, and both stay null when
                            // absent.
                            wrappedBinder = t1_2.z(p, header);
                            break;
                        case 6:
                            float6 = t1_2.x(p, header);
                            break;
                        case 7:
                            float7 = t1_2.x(p, header);
                            break;
                        case 8:
                            flag8 = t1_2.v(p, header);
                            break;
                        case 9:
                            flag9 = t1_2.v(p, header);
                            break;
                        case 10:
                            flag10 = t1_2.v(p, header);
                            break;
                        case 11:
                            float11 = t1_2.x(p, header);
                            break;
                        case 12:
                            float12 = t1_2.x(p, header);
                            break;
                        case 13:
                            float13 = t1_2.x(p, header);
                            break;
                        case 14:
                            float14 = t1_2.x(p, header);
                            break;
                        case 15:
                            float15 = t1_2.x(p, header);
                            break;
                        case 17:
                            int17 = t1_2.A(p, header);
                            break;
                        case 18:
                            viewBinder = t1_2.z(p, header);
                            break;
                        case 19:
                            int19 = t1_2.A(p, header);
                            break;
                        case 20:
                            text20 = t1_2.k(p, header);
                            break;
                        case 21:
                            float21 = t1_2.x(p, header);
                            break;
                        default:
                            t1_2.G(p, header);
                            break;
                    }
                }
                t1_2.o(p, end);
                // Every value set here is overwritten from the locals below, so a missing id
                // yields the local's starting value instead. That means 0.5 goes into V from
                // float12, 1.0 into X from float14, and 0 or false elsewhere, S and T included.
                MarkerDetails markerDetails = new MarkerDetails(0);
                markerDetails.P = 0.5f;
                markerDetails.Q = 1.0f;
                markerDetails.S = true;
                markerDetails.T = false;
                markerDetails.U = 0.0f;
                markerDetails.V = 0.5f;
                markerDetails.W = 0.0f;
                markerDetails.X = 1.0f;
                markerDetails.Z = 0;
                markerDetails.L = position;
                markerDetails.M = firstText;
                markerDetails.N = secondText;
                // A null binder leaves O null. Otherwise the binder is converted through
                // IObjectWrapper.Stub.asInterface and stored in a new WrappedBinder together with
                // the constant 1.
                if (wrappedBinder == null) {
                    markerDetails.O = null;
                } else {
                    markerDetails.O = new WrappedBinder(IObjectWrapper.Stub.asInterface(wrappedBinder), 1);
                }
                markerDetails.P = float6;
                markerDetails.Q = float7;
                markerDetails.R = flag8;
                markerDetails.S = flag9;
                markerDetails.T = flag10;
                markerDetails.U = float11;
                markerDetails.V = float12;
                markerDetails.W = float13;
                markerDetails.X = float14;
                markerDetails.Y = float15;
                markerDetails.b0 = int19;
                markerDetails.Z = int17;
                // Unlike O, a0 holds the unwrapped object itself. A missing id 18 leaves
                // viewBinder null, and the null check on wrapper then stores null in a0.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(viewBinder);
                // The cast throws ClassCastException if the unwrapped object is not a View.
                markerDetails.a0 = wrapper == null ? null : (View) ObjectWrapper.unwrap(wrapper);
                markerDetails.c0 = text20;
                markerDetails.d0 = float21;
                return markerDetails;
            }
            case 13: {
                int end = t1_2.L(p);
                Float value = null;
                int type = 0;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        // type defaults to 0 and value to null when their ids are absent.
                        type = t1_2.A(p, header);
                    } else if (field == 3) {
                        value = t1_2.y(p, header);
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                return new SendClickListener(type, value);
            }
            case 14: {
                int end = t1_2.L(p);
                LatLng position = null;
                String firstText = null;
                String secondText = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        position = (LatLng) t1_2.j(p, header, LatLng.CREATOR);
                    } else if (field == 3) {
                        firstText = t1_2.k(p, header);
                    } else if (field == 4) {
                        secondText = t1_2.k(p, header);
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                // Ids 2, 3 and 4 go to the constructor in id order, and each stays null when
                // absent.
                return new InfoWindowData(position, firstText, secondText);
            }
            case 15: {
                int end = t1_2.L(p);
                float zoom = 0.0f;
                float tilt = 0.0f;
                float bearing = 0.0f;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        zoom = t1_2.x(p, header);
                    } else if (field == 3) {
                        tilt = t1_2.x(p, header);
                    } else if (field == 4) {
                        bearing = t1_2.x(p, header);
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                // zoom, tilt and bearing come from ids 2, 3 and 4, and each defaults to 0.0.
                return new StreetViewPanoramaCamera(zoom, tilt, bearing);
            }
            case 16: {
                int end = t1_2.L(p);
                String text = null;
                float value = 0.0f;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        text = t1_2.k(p, header);
                    } else if (field == 3) {
                        value = t1_2.x(p, header);
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                // CaptionData is also the element type of the array that case 17 reads.
                return new CaptionData(text, value);
            }
            case 17: {
                int end = t1_2.L(p);
                CaptionData[] captions = null;
                LatLng position = null;
                String text = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        // The array is read through CaptionData.CREATOR and cast to CaptionData[].
                        // It stays null when id 2 is absent.
                        captions = (CaptionData[]) t1_2.l(p, header, CaptionData.CREATOR);
                    } else if (field == 3) {
                        position = (LatLng) t1_2.j(p, header, LatLng.CREATOR);
                    } else if (field == 4) {
                        text = t1_2.k(p, header);
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                return new GroupData(captions, position, text);
            }
            case 18: {
                int end = t1_2.L(p);
                int count = 0;
                long firstTime = 0;
                long secondTime = 0;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        // Field ids and constructor order differ: id 1 is firstTime and id 2 is
                        // count, but the constructor takes count first and then the two times.
                        firstTime = t1_2.C(p, header);
                    } else if (field == 2) {
                        count = t1_2.A(p, header);
                    } else if (field == 3) {
                        secondTime = t1_2.C(p, header);
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                return new ChatTimer(count, firstTime, secondTime);
            }
            case 19: {
                int end = t1_2.L(p);
                String text2 = null;
                String text3 = null;
                UserAttribute attribute = null;
                String text7 = null;
                ChatEntry entry8 = null;
                ChatEntry entry10 = null;
                ChatEntry entry12 = null;
                long long5 = 0;
                long long9 = 0;
                long long11 = 0;
                boolean flag6 = false;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    // ChatRecord mixes nested values with plain ones. Id 4 is a UserAttribute and
                    // ids 8, 10 and 12 are ChatEntry objects, each read through its type's
                    // CREATOR, with longs at ids 5, 9 and 11 between them.
                    switch ((char) header) {
                        case 2:
                            text2 = t1_2.k(p, header);
                            break;
                        case 3:
                            text3 = t1_2.k(p, header);
                            break;
                        case 4:
                            attribute = (UserAttribute) t1_2.j(p, header, UserAttribute.CREATOR);
                            break;
                        case 5:
                            long5 = t1_2.C(p, header);
                            break;
                        case 6:
                            flag6 = t1_2.v(p, header);
                            break;
                        case 7:
                            text7 = t1_2.k(p, header);
                            break;
                        case 8:
                            entry8 = (ChatEntry) t1_2.j(p, header, ChatEntry.CREATOR);
                            break;
                        case 9:
                            long9 = t1_2.C(p, header);
                            break;
                        case 10:
                            entry10 = (ChatEntry) t1_2.j(p, header, ChatEntry.CREATOR);
                            break;
                        case 11:
                            long11 = t1_2.C(p, header);
                            break;
                        case 12:
                            entry12 = (ChatEntry) t1_2.j(p, header, ChatEntry.CREATOR);
                            break;
                        default:
                            t1_2.G(p, header);
                            break;
                    }
                }
                t1_2.o(p, end);
                // The arguments run in id order 2 through 12, and any nested value whose id is
                // absent is passed as null.
                return new ChatRecord(text2, text3, attribute, long5, flag6, text7, entry8, long9, entry10, long11, entry12);
            }
            case 20: {
                int end = t1_2.L(p);
                Bundle bundle = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    // ChatBundle reads its Bundle from id 1, whereas ExtraBundle in the next case
                    // uses id 2. A Bundle under the other id is handed to t1_2.G, and the result
                    // then holds null.
                    if ((char) header != 1) {
                        t1_2.G(p, header);
                    } else {
                        bundle = t1_2.e(p, header);
                    }
                }
                t1_2.o(p, end);
                return new ChatBundle(bundle);
            }
            case 21: {
                int end = t1_2.L(p);
                Bundle bundle = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    if ((char) header != 2) {
                        t1_2.G(p, header);
                    } else {
                        bundle = t1_2.e(p, header);
                    }
                }
                t1_2.o(p, end);
                return new ExtraBundle(bundle);
            }
            case 22: {
                int end = t1_2.L(p);
                long time = 0;
                String firstText = null;
                // extras at id 3 is an ExtraBundle read through its CREATOR; ExtraBundle is the
                // type the case 21 branch builds from id 2.
                ExtraBundle extras = null;
                String secondText = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        firstText = t1_2.k(p, header);
                    } else if (field == 3) {
                        extras = (ExtraBundle) t1_2.j(p, header, ExtraBundle.CREATOR);
                    } else if (field == 4) {
                        secondText = t1_2.k(p, header);
                    } else if (field == 5) {
                        time = t1_2.C(p, header);
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                // The constructor order firstText, extras, secondText, time follows ids 2 to 5,
                // which are also the ids writeEntry emits.
                return new ChatEntry(firstText, extras, secondText, time);
            }
            case 23: {
                int end = t1_2.L(p);
                int count = 0;
                long time = 0;
                String text = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        text = t1_2.k(p, header);
                    } else if (field == 2) {
                        time = t1_2.C(p, header);
                    } else if (field == 3) {
                        count = t1_2.A(p, header);
                    } else {
                        t1_2.G(p, header);
                    }
                }
                t1_2.o(p, end);
                // The ids are 1 text, 2 time and 3 count, but the constructor takes time before
                // text.
                return new ChatResetJob(time, text, count);
            }
            case 24: {
                int end = t1_2.L(p);
                byte[] bytes = null;
                String firstText = null;
                Bundle bundle = null;
                String secondText = null;
                long firstTime = 0;
                long secondTime = 0;
                int count = 0;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    switch ((char) header) {
                        case 1:
                            firstTime = t1_2.C(p, header);
                            break;
                        case 2: {
                            // Same length-then-jump pattern as case 3: a zero length sets bytes to
                            // null, and otherwise the byte array is read and reading resumes at
                            // start plus length.
                            int length = t1_2.E(p, header);
                            int start = p.dataPosition();
                            if (length == 0) {
                                bytes = null;
                            } else {
                                bytes = p.createByteArray();
                                p.setDataPosition(start + length);
                            }
                            break;
                        }
                        case 3:
                            firstText = t1_2.k(p, header);
                            break;
                        case 4:
                            bundle = t1_2.e(p, header);
                            break;
                        case 5:
                            count = t1_2.A(p, header);
                            break;
                        case 6:
                            secondTime = t1_2.C(p, header);
                            break;
                        case 7:
                            secondText = t1_2.k(p, header);
                            break;
                        default:
                            t1_2.G(p, header);
                            break;
                    }
                }
                t1_2.o(p, end);
                // The seven arguments follow ids 1 to 7 in order, so firstTime from id 1 comes
                // before the byte array from id 2.
                return new ChatPayload(firstTime, bytes, firstText, bundle, count, secondTime, secondText);
            }
            case 25: {
                int end = t1_2.L(p);
                ArrayList numbers = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    if ((char) header != 1) {
                        t1_2.G(p, header);
                    } else {
                        // The integers are read by hand: the first int after the header is taken
                        // as the element count, and that many ints follow it.
                        int length = t1_2.E(p, header);
                        int start = p.dataPosition();
                        if (length == 0) {
                            numbers = null;
                        } else {
                            ArrayList<Integer> read = new ArrayList<>();
                            // A count of 0, or any negative count, skips the loop and leaves an
                            // empty list, which differs from the null that a zero length gives.
                            // For a count of 3, the loop reads three more ints, 12 bytes after the
                            // count.
                            int count = p.readInt();
                            for (int i = 0; i < count; i++) {
                                read.add(Integer.valueOf(p.readInt()));
                            }
                            // Resetting to start plus length puts the next header at the field's
                            // end even if the count and the length do not agree.
                            p.setDataPosition(start + length);
                            numbers = read;
                        }
                    }
                }
                t1_2.o(p, end);
                return new ChatIds(numbers);
            }
            case 26: {
                int end = t1_2.L(p);
                ArrayList items = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    if ((char) header != 1) {
                        t1_2.G(p, header);
                    } else {
                        // items stays null without id 1. Its elements are built through
                        // ChatPayload.CREATOR, the type that case 24 produces.
                        items = t1_2.m(p, header, ChatPayload.CREATOR);
                    }
                }
                t1_2.o(p, end);
                return new PayloadList(items);
            }
            case 27: {
                int end = t1_2.L(p);
                String name = null;
                Long longValue = null;
                Float floatValue = null;
                String text6 = null;
                String text7 = null;
                Double doubleValue = null;
                long time = 0;
                int type = 0;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    switch ((char) header) {
                        case 1:
                            type = t1_2.A(p, header);
                            break;
                        case 2:
                            name = t1_2.k(p, header);
                            break;
                        case 3:
                            time = t1_2.C(p, header);
                            break;
                        case 4:
                            longValue = t1_2.D(p, header);
                            break;
                        case 5:
                            floatValue = t1_2.y(p, header);
                            break;
                        case 6:
                            text6 = t1_2.k(p, header);
                            break;
                        case 7:
                            text7 = t1_2.k(p, header);
                            break;
                        case 8: {
                            // A zero length means the double is absent and gives null. Otherwise
                            // t1_2.O is called with that length and 8, the byte width of a double,
                            // before readDouble.
                            int size = t1_2.E(p, header);
                            if (size == 0) {
                                doubleValue = null;
                            } else {
                                t1_2.O(p, size, 8);
                                doubleValue = p.readDouble();
                            }
                            break;
                        }
                        default:
                            t1_2.G(p, header);
                            break;
                    }
                }
                t1_2.o(p, end);
                // The boxed Long, Float and Double stay null when their ids are absent, while type
                // and time fall back to 0.
                return new UserAttribute(type, name, time, longValue, floatValue, text6, text7, doubleValue);
            }
            case 28: {
                int end = t1_2.L(p);
                boolean flag10 = false;
                int int15 = 0;
                boolean flag18 = false;
                boolean flag28 = false;
                int int32 = 0;
                int int38 = 0;
                long long6 = 0;
                long long7 = 0;
                long long14 = 0;
                long long22 = 0;
                long long29 = 0;
                long long34 = 0;
                long long37 = 0;
                // These four texts start as empty strings rather than null, so an absent id 25,
                // 26, 31 or 36 still gives ServiceCallback a non-null string.
                String text25 = "";
                String text26 = "";
                String text31 = "";
                String text36 = "";
                String text2 = null;
                String text3 = null;
                String text4 = null;
                String text5 = null;
                String text8 = null;
                String text12 = null;
                String text19 = null;
                Boolean flag21 = null;
                ArrayList<String> list23 = null;
                String text24 = null;
                String text27 = null;
                String text35 = null;
                // Other non-zero defaults: int30 is 100, flag9 and flag16 are true, and long11 is
                // -2147483648, the value of Integer.MIN_VALUE widened to long.
                int int30 = 100;
                boolean flag9 = true;
                boolean flag16 = true;
                long long11 = -2147483648L;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    // Ids 1, 13, 17, 20 and 33 have no case and go to t1_2.G, as does any id above
                    // 38.
                    switch ((char) header) {
                        case 2:
                            text2 = t1_2.k(p, header);
                            break;
                        case 3:
                            text3 = t1_2.k(p, header);
                            break;
                        case 4:
                            text4 = t1_2.k(p, header);
                            break;
                        case 5:
                            text5 = t1_2.k(p, header);
                            break;
                        case 6:
                            long6 = t1_2.C(p, header);
                            break;
                        case 7:
                            long7 = t1_2.C(p, header);
                            break;
                        case 8:
                            text8 = t1_2.k(p, header);
                            break;
                        case 9:
                            flag9 = t1_2.v(p, header);
                            break;
                        case 10:
                            flag10 = t1_2.v(p, header);
                            break;
                        case 11:
                            long11 = t1_2.C(p, header);
                            break;
                        case 12:
                            text12 = t1_2.k(p, header);
                            break;
                        case 14:
                            long14 = t1_2.C(p, header);
                            break;
                        case 15:
                            int15 = t1_2.A(p, header);
                            break;
                        case 16:
                            flag16 = t1_2.v(p, header);
                            break;
                        case 18:
                            flag18 = t1_2.v(p, header);
                            break;
                        case 19:
                            text19 = t1_2.k(p, header);
                            break;
                        case 21: {
                            // A zero length leaves flag21 null. Otherwise t1_2.O is called with
                            // the length and 4, and the next int becomes the Boolean: 0 gives
                            // false, and 1 or any other non-zero value gives true.
                            int size = t1_2.E(p, header);
                            if (size == 0) {
                                flag21 = null;
                            } else {
                                t1_2.O(p, size, 4);
                                flag21 = p.readInt() != 0;
                            }
                            break;
                        }
                        case 22:
                            long22 = t1_2.C(p, header);
                            break;
                        case 23: {
                            // String lists use the same length-then-jump pattern as arrays, and a
                            // zero length gives null, not an empty list.
                            int length = t1_2.E(p, header);
                            int start = p.dataPosition();
                            if (length == 0) {
                                list23 = null;
                            } else {
                                list23 = p.createStringArrayList();
                                p.setDataPosition(start + length);
                            }
                            break;
                        }
                        case 24:
                            text24 = t1_2.k(p, header);
                            break;
                        case 25:
                            text25 = t1_2.k(p, header);
                            break;
                        case 26:
                            text26 = t1_2.k(p, header);
                            break;
                        case 27:
                            text27 = t1_2.k(p, header);
                            break;
                        case 28:
                            flag28 = t1_2.v(p, header);
                            break;
                        case 29:
                            long29 = t1_2.C(p, header);
                            break;
                        case 30:
                            int30 = t1_2.A(p, header);
                            break;
                        case 31:
                            text31 = t1_2.k(p, header);
                            break;
                        case 32:
                            int32 = t1_2.A(p, header);
                            break;
                        case 34:
                            long34 = t1_2.C(p, header);
                            break;
                        case 35:
                            text35 = t1_2.k(p, header);
                            break;
                        case 36:
                            text36 = t1_2.k(p, header);
                            break;
                        case 37:
                            long37 = t1_2.C(p, header);
                            break;
                        case 38:
                            int38 = t1_2.A(p, header);
                            break;
                        default:
                            t1_2.G(p, header);
                            break;
                    }
                }
                t1_2.o(p, end);
                // All 33 arguments are passed in ascending id order from 2 to 38, skipping the ids
                // that are not read.
                return new ServiceCallback(text2, text3, text4, text5, long6, long7, text8, flag9, flag10, long11, text12, long14, int15, flag16, flag18, text19, flag21, long22, list23, text24, text25,
                        text26, text27, flag28, long29, int30, text31, int32, long34, text35, text36, long37, int38);
            }
            // Every kind outside 0 to 28 reads no header or end bound, just a string and then an
            // int in that fixed order.
            default: {
                String name = p.readString();
                // The result of getClass() is discarded. The call throws NullPointerException when
                // readString returned null, so a null name stops here before the int is read.
                name.getClass();
                // NamedValue takes the int first and the string second, the reverse of the order
                // in which they are read.
                int index = p.readInt();
                return new NamedValue(index, name);
            }
        }
    }

    /**
     * Returns an array of the type that createFromParcel builds for the same kind, with every slot
     * null. A negative size throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new SendMessageLambda[size];
            case 1:
                return new ControlFlags[size];
            case 2:
                return new DismissListener[size];
            case 3:
                return new OverlayData[size];
            case 4:
                return new GoogleMapOptions[size];
            case 5:
                return new CameraPosition[size];
            case 6:
                return new FloatPair[size];
            case 7:
                return new ByteBlob[size];
            case 8:
                return new HeatmapOptions[size];
            case 9:
                return new ZoomRange[size];
            case 10:
                return new LatLngBounds[size];
            case 11:
                return new LatLng[size];
            case 12:
                return new MarkerDetails[size];
            case 13:
                return new SendClickListener[size];
            case 14:
                return new InfoWindowData[size];
            case 15:
                return new StreetViewPanoramaCamera[size];
            case 16:
                return new CaptionData[size];
            case 17:
                return new GroupData[size];
            case 18:
                return new ChatTimer[size];
            case 19:
                return new ChatRecord[size];
            case 20:
                return new ChatBundle[size];
            case 21:
                return new ExtraBundle[size];
            case 22:
                return new ChatEntry[size];
            case 23:
                return new ChatResetJob[size];
            case 24:
                return new ChatPayload[size];
            case 25:
                return new ChatIds[size];
            case 26:
                return new PayloadList[size];
            case 27:
                return new UserAttribute[size];
            case 28:
                return new ServiceCallback[size];
            // Matches the default branch of createFromParcel, so unknown kinds pair NamedValue
            // objects with NamedValue arrays.
            default:
                return new NamedValue[size];
        }
    }
}
