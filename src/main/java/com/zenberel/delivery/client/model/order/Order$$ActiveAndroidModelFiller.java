/*
 * Copies an Order's stored fields between SQLite and the object for the ActiveAndroid library.
 * loadFromCursor reads one query row into an Order, fillContentValues writes its fields into a
 * ContentValues map, and bindStatement binds them to a compiled SQLiteStatement. Each method first
 * passes the same model to superModelFiller when one is set, so a parent model's columns are
 * handled before Order's own. Column names here must match the @Column names declared on Order,
 * and in several places these differ from the field names, such as field backpaymentDetails stored
 * under "backPaymentDetails". Money and DateTime values go only through ModelHelper's serializable
 * path, while the two enum fields fall back to their constant names when that path is not
 * available.
 */
package com.zenberel.delivery.client.model.order;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.internal.ModelFiller;
import com.activeandroid.sebbia.internal.ModelHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Works on Order instances only: each method casts the Model it receives to Order, so any other
 * Model subclass throws ClassCastException.
 */
public class Order$$ActiveAndroidModelFiller extends ModelFiller {

	/**
	 * Fills the model from the cursor's current row, so the caller must already have moved the
	 * cursor onto a row. Each field is found by column name rather than by a fixed position, so
	 * the order of columns in the query does not matter. A name missing from the cursor gives
	 * index -1 from indexOf, and that index is passed to the cursor unchanged.
	 */
	@Override public void loadFromCursor(Model genericModel, Cursor cursor) {
		// The parent filler reads its columns from the same cursor into the same model first, and
		// the Order fields below are then set on top.
		if (this.superModelFiller != null) {
			this.superModelFiller.loadFromCursor(genericModel, cursor);
		}

		// The column names are copied into a list once so that each field can look up its position
		// with indexOf; for a row with columns [Id, orderId, rating], "rating" resolves to 2.
		List<String> columnsOrdered = new ArrayList<String>(
			java.util.Arrays.asList(cursor.getColumnNames()));

		com.zenberel.delivery.client.model.order.Order model = (com.zenberel.delivery.client.model.order.Order) genericModel;

		// Pattern used for every Money and DateTime field: when ModelHelper.isSerializable reports
		// the class as serializable, ModelHelper.getSerializable reads the value from the named
		// column; otherwise the field is set to null and the column is ignored, because these
		// types have no plain cursor fallback here.
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.insurance = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("insurance"));
		} else {
			model.insurance = null;
		}
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.takingAmount = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("takingAmount"));
		} else {
			model.takingAmount = null;
		}
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.operatorFee = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("operatorFee"));
		} else {
			model.operatorFee = null;
		}
		// orderListType is a plain int column; in Order it comes from the JSON constructor
		// argument, not from server JSON.
		model.orderListType = cursor.getInt(columnsOrdered.indexOf("orderListType"));
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.deliveryFee = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("deliveryFee"));
		} else {
			model.deliveryFee = null;
		}
		model.itineraryDocumentUrl = cursor.getString(columnsOrdered.indexOf("itineraryDocumentUrl"));
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.annualDiscount = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("annualDiscount"));
		} else {
			model.annualDiscount = null;
		}
		// Booleans are stored as integers, so any nonzero value such as 1 reads as true and 0
		// reads as false.
		model.isMotoboxRequired = (cursor.getInt(columnsOrdered.indexOf("isMotoboxRequired")) != 0);
		// Enum fields differ from Money here: if OrderStatus is not serializable,
		// ModelHelper.getEnum reads the column instead of the field being set to null. That column
		// holds the constant name written by fillContentValues and bindStatement.
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.model.order.OrderStatus.class)) {
			model.orderStatus = (com.zenberel.delivery.client.model.order.OrderStatus) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.model.order.OrderStatus.class, columnsOrdered.indexOf("orderStatus"));
		} else {
			model.orderStatus = (com.zenberel.delivery.client.model.order.OrderStatus) ModelHelper.getEnum(cursor, com.zenberel.delivery.client.model.order.OrderStatus.class, columnsOrdered.indexOf("orderStatus"));
		}
		model.ratingComment = cursor.getString(columnsOrdered.indexOf("ratingComment"));
		if(ModelHelper.isSerializable(org.joda.time.DateTime.class)) {
			model.finished = (org.joda.time.DateTime) ModelHelper.getSerializable(cursor, org.joda.time.DateTime.class, columnsOrdered.indexOf("finished"));
		} else {
			model.finished = null;
		}
		if(ModelHelper.isSerializable(org.joda.time.DateTime.class)) {
			model.created = (org.joda.time.DateTime) ModelHelper.getSerializable(cursor, org.joda.time.DateTime.class, columnsOrdered.indexOf("created"));
		} else {
			model.created = null;
		}
		// rating is read exactly as stored, so the -1 that Order uses for "no rating" comes back
		// as -1.
		model.rating = cursor.getInt(columnsOrdered.indexOf("rating"));
		model.totalWeightLabel = cursor.getString(columnsOrdered.indexOf("totalWeightLabel"));
		model.unreadMessagesCount = cursor.getInt(columnsOrdered.indexOf("unreadMessagesCount"));
		// Ids are 64-bit longs read with getLong; vehicleTypeId's default of -1 in Order
		// round-trips unchanged.
		model.vehicleTypeId = cursor.getLong(columnsOrdered.indexOf("vehicleTypeId"));
		model.waybillDocumentUrl = cursor.getString(columnsOrdered.indexOf("waybillDocumentUrl"));
		// The field backpaymentDetails lives in column "backPaymentDetails"; indexOf must find the
		// column name, not the field name.
		model.backpaymentDetails = cursor.getString(columnsOrdered.indexOf("backPaymentDetails"));
		model.receiptDocumentUrl = cursor.getString(columnsOrdered.indexOf("receiptDocumentUrl"));
		model.cancelable = (cursor.getInt(columnsOrdered.indexOf("cancelable")) != 0);
		// orderId is the column Order declares unique with REPLACE on conflict, so it is the key
		// that tells one stored order from another.
		model.orderId = cursor.getLong(columnsOrdered.indexOf("orderId"));
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.payment = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("payment"));
		} else {
			model.payment = null;
		}
		model.courierId = cursor.getLong(columnsOrdered.indexOf("courierId"));
		// The field reciepientsSmsNotification maps to column "recipientsSmsNotification"; a
		// rename on either side must be repeated in all three methods of this class.
		model.reciepientsSmsNotification = (cursor.getInt(columnsOrdered.indexOf("recipientsSmsNotification")) != 0);
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.earlyDiscount = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("earlyDiscount"));
		} else {
			model.earlyDiscount = null;
		}
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.backpaymentAmount = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("backpaymentAmount"));
		} else {
			model.backpaymentAmount = null;
		}
		// The String field backpaymentMethod uses column "backPaymentMethod", while the enum field
		// backPaymentMethod uses "backpaymentMethodEnum" below; the two field names differ only in
		// letter case, so check which one a change targets.
		model.backpaymentMethod = cursor.getString(columnsOrdered.indexOf("backPaymentMethod"));
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.insuranceFee = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("insuranceFee"));
		} else {
			model.insuranceFee = null;
		}
		model.rateable = (cursor.getInt(columnsOrdered.indexOf("rateable")) != 0);
		if(ModelHelper.isSerializable(org.joda.time.DateTime.class)) {
			model.suspendedUntilTime = (org.joda.time.DateTime) ModelHelper.getSerializable(cursor, org.joda.time.DateTime.class, columnsOrdered.indexOf("suspendedUntilTime"));
		} else {
			model.suspendedUntilTime = null;
		}
		model.matter = cursor.getString(columnsOrdered.indexOf("matter"));
		// totalWeight is read with getDouble, so a fractional weight such as 2.5 is kept.
		model.totalWeight = cursor.getDouble(columnsOrdered.indexOf("totalWeight"));
		model.smsNotification = (cursor.getInt(columnsOrdered.indexOf("smsNotification")) != 0);
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.weightFee = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("weightFee"));
		} else {
			model.weightFee = null;
		}
		model.timed = (cursor.getInt(columnsOrdered.indexOf("timed")) != 0);
		model.editable = (cursor.getInt(columnsOrdered.indexOf("editable")) != 0);
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.takingTransferFee = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("takingTransferFee"));
		} else {
			model.takingTransferFee = null;
		}
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.buyoutAmount = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("buyoutAmount"));
		} else {
			model.buyoutAmount = null;
		}
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.chargefreeDiscount = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("chargefreeDiscount"));
		} else {
			model.chargefreeDiscount = null;
		}
		// Like orderStatus, the BackPaymentMethod enum falls back to ModelHelper.getEnum on column
		// "backpaymentMethodEnum" when it is not serializable.
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.model.order.BackPaymentMethod.class)) {
			model.backPaymentMethod = (com.zenberel.delivery.client.model.order.BackPaymentMethod) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.model.order.BackPaymentMethod.class, columnsOrdered.indexOf("backpaymentMethodEnum"));
		} else {
			model.backPaymentMethod = (com.zenberel.delivery.client.model.order.BackPaymentMethod) ModelHelper.getEnum(cursor, com.zenberel.delivery.client.model.order.BackPaymentMethod.class, columnsOrdered.indexOf("backpaymentMethodEnum"));
		}
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.cargoFee = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("cargoFee"));
		} else {
			model.cargoFee = null;
		}
		if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
			model.outsideFee = (com.zenberel.delivery.client.localization.money.Money) ModelHelper.getSerializable(cursor, com.zenberel.delivery.client.localization.money.Money.class, columnsOrdered.indexOf("outsideFee"));
		} else {
			model.outsideFee = null;
		}
		// This is the last column read; Order state without a column, such as courier and the
		// address list, is not touched by this method.
		model.requireLoading = (cursor.getInt(columnsOrdered.indexOf("requireLoading")) != 0);
	}

	/**
	 * Writes every Order column into contentValues under its column name. Unlike bindStatement,
	 * each object field always produces an entry, either its value or an explicit putNull, so a
	 * null field clears the stored column.
	 */
	@Override public void fillContentValues(Model genericModel, ContentValues contentValues) {
		// The parent's columns go into the map first, and Order's keys are then added to the same
		// map.
		if (this.superModelFiller != null) {
			this.superModelFiller.fillContentValues(genericModel, contentValues);
		}

		com.zenberel.delivery.client.model.order.Order model = (com.zenberel.delivery.client.model.order.Order) genericModel;

		// Two cases write null here: the field itself is null, or Money is not serializable; in
		// the second case a non-null Money is dropped and the column is still set to null.
		if (model.insurance != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.insurance, "insurance");
			} else {
					contentValues.putNull("insurance");
			}
		} else {
			contentValues.putNull("insurance");
		}
		if (model.takingAmount != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.takingAmount, "takingAmount");
			} else {
					contentValues.putNull("takingAmount");
			}
		} else {
			contentValues.putNull("takingAmount");
		}
		if (model.operatorFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.operatorFee, "operatorFee");
			} else {
					contentValues.putNull("operatorFee");
			}
		} else {
			contentValues.putNull("operatorFee");
		}
		// Primitive fields are put without a null check because they cannot be null; for example,
		// orderListType 2 becomes the entry orderListType=2.
		contentValues.put("orderListType", model.orderListType);
		if (model.deliveryFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.deliveryFee, "deliveryFee");
			} else {
					contentValues.putNull("deliveryFee");
			}
		} else {
			contentValues.putNull("deliveryFee");
		}
		// A String field is put as text when present, and calling toString on a String returns the
		// same text.
		if (model.itineraryDocumentUrl != null) {
						contentValues.put("itineraryDocumentUrl", model.itineraryDocumentUrl.toString());
		} else {
			contentValues.putNull("itineraryDocumentUrl");
		}
		if (model.annualDiscount != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.annualDiscount, "annualDiscount");
			} else {
					contentValues.putNull("annualDiscount");
			}
		} else {
			contentValues.putNull("annualDiscount");
		}
		// The boolean is put as a Boolean entry; loadFromCursor reads this column back with getInt
		// and treats any nonzero value as true.
		contentValues.put("isMotoboxRequired", model.isMotoboxRequired);
		// For the enum, the serializable path is tried first; otherwise the constant's name() is
		// stored as text, so OrderStatus.NEW becomes "NEW", the text that loadFromCursor hands to
		// ModelHelper.getEnum.
		if (model.orderStatus != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.model.order.OrderStatus.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.model.order.OrderStatus.class, model.orderStatus, "orderStatus");
			} else {
				contentValues.put("orderStatus", model.orderStatus.name());
			}
		} else {
			contentValues.putNull("orderStatus");
		}
		if (model.ratingComment != null) {
						contentValues.put("ratingComment", model.ratingComment.toString());
		} else {
			contentValues.putNull("ratingComment");
		}
		if (model.finished != null) {
			if(ModelHelper.isSerializable(org.joda.time.DateTime.class)) {
				ModelHelper.setSerializable(contentValues, org.joda.time.DateTime.class, model.finished, "finished");
			} else {
					contentValues.putNull("finished");
			}
		} else {
			contentValues.putNull("finished");
		}
		if (model.created != null) {
			if(ModelHelper.isSerializable(org.joda.time.DateTime.class)) {
				ModelHelper.setSerializable(contentValues, org.joda.time.DateTime.class, model.created, "created");
			} else {
					contentValues.putNull("created");
			}
		} else {
			contentValues.putNull("created");
		}
		// rating is always written, so "no rating" is stored as -1 rather than as NULL.
		contentValues.put("rating", model.rating);
		if (model.totalWeightLabel != null) {
						contentValues.put("totalWeightLabel", model.totalWeightLabel.toString());
		} else {
			contentValues.putNull("totalWeightLabel");
		}
		contentValues.put("unreadMessagesCount", model.unreadMessagesCount);
		contentValues.put("vehicleTypeId", model.vehicleTypeId);
		if (model.waybillDocumentUrl != null) {
						contentValues.put("waybillDocumentUrl", model.waybillDocumentUrl.toString());
		} else {
			contentValues.putNull("waybillDocumentUrl");
		}
		if (model.backpaymentDetails != null) {
						// Key "backPaymentDetails" must match the lookup in loadFromCursor; the
						// field name backpaymentDetails is never used as a key.
						contentValues.put("backPaymentDetails", model.backpaymentDetails.toString());
		} else {
			contentValues.putNull("backPaymentDetails");
		}
		if (model.receiptDocumentUrl != null) {
						contentValues.put("receiptDocumentUrl", model.receiptDocumentUrl.toString());
		} else {
			contentValues.putNull("receiptDocumentUrl");
		}
		contentValues.put("cancelable", model.cancelable);
		contentValues.put("orderId", model.orderId);
		if (model.payment != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.payment, "payment");
			} else {
					contentValues.putNull("payment");
			}
		} else {
			contentValues.putNull("payment");
		}
		contentValues.put("courierId", model.courierId);
		contentValues.put("recipientsSmsNotification", model.reciepientsSmsNotification);
		if (model.earlyDiscount != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.earlyDiscount, "earlyDiscount");
			} else {
					contentValues.putNull("earlyDiscount");
			}
		} else {
			contentValues.putNull("earlyDiscount");
		}
		if (model.backpaymentAmount != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.backpaymentAmount, "backpaymentAmount");
			} else {
					contentValues.putNull("backpaymentAmount");
			}
		} else {
			contentValues.putNull("backpaymentAmount");
		}
		if (model.backpaymentMethod != null) {
						// Order's parseJson never assigns this deprecated string, so its value
						// here comes from elsewhere, such as an earlier loadFromCursor, or it is
						// null.
						contentValues.put("backPaymentMethod", model.backpaymentMethod.toString());
		} else {
			contentValues.putNull("backPaymentMethod");
		}
		if (model.insuranceFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.insuranceFee, "insuranceFee");
			} else {
					contentValues.putNull("insuranceFee");
			}
		} else {
			contentValues.putNull("insuranceFee");
		}
		contentValues.put("rateable", model.rateable);
		if (model.suspendedUntilTime != null) {
			if(ModelHelper.isSerializable(org.joda.time.DateTime.class)) {
				ModelHelper.setSerializable(contentValues, org.joda.time.DateTime.class, model.suspendedUntilTime, "suspendedUntilTime");
			} else {
					contentValues.putNull("suspendedUntilTime");
			}
		} else {
			contentValues.putNull("suspendedUntilTime");
		}
		if (model.matter != null) {
						contentValues.put("matter", model.matter.toString());
		} else {
			contentValues.putNull("matter");
		}
		// totalWeight is put as a Double entry, which matches the getDouble read in
		// loadFromCursor.
		contentValues.put("totalWeight", model.totalWeight);
		contentValues.put("smsNotification", model.smsNotification);
		if (model.weightFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.weightFee, "weightFee");
			} else {
					contentValues.putNull("weightFee");
			}
		} else {
			contentValues.putNull("weightFee");
		}
		contentValues.put("timed", model.timed);
		contentValues.put("editable", model.editable);
		if (model.takingTransferFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.takingTransferFee, "takingTransferFee");
			} else {
					contentValues.putNull("takingTransferFee");
			}
		} else {
			contentValues.putNull("takingTransferFee");
		}
		if (model.buyoutAmount != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.buyoutAmount, "buyoutAmount");
			} else {
					contentValues.putNull("buyoutAmount");
			}
		} else {
			contentValues.putNull("buyoutAmount");
		}
		if (model.chargefreeDiscount != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.chargefreeDiscount, "chargefreeDiscount");
			} else {
					contentValues.putNull("chargefreeDiscount");
			}
		} else {
			contentValues.putNull("chargefreeDiscount");
		}
		if (model.backPaymentMethod != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.model.order.BackPaymentMethod.class)) {
				// The enum field writes to "backpaymentMethodEnum", a column separate from the
				// deprecated "backPaymentMethod" text written above.
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.model.order.BackPaymentMethod.class, model.backPaymentMethod, "backpaymentMethodEnum");
			} else {
				contentValues.put("backpaymentMethodEnum", model.backPaymentMethod.name());
			}
		} else {
			contentValues.putNull("backpaymentMethodEnum");
		}
		if (model.cargoFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.cargoFee, "cargoFee");
			} else {
					contentValues.putNull("cargoFee");
			}
		} else {
			contentValues.putNull("cargoFee");
		}
		if (model.outsideFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(contentValues, com.zenberel.delivery.client.localization.money.Money.class, model.outsideFee, "outsideFee");
			} else {
					contentValues.putNull("outsideFee");
			}
		} else {
			contentValues.putNull("outsideFee");
		}
		contentValues.put("requireLoading", model.requireLoading);
	}

	/**
	 * Binds Order's values to a compiled statement whose parameter positions come from columns,
	 * which maps each column name to its bind index. Each columns.get(name) result is unboxed to
	 * int, so the map must hold every name used here; a missing name yields null and throws
	 * NullPointerException.
	 */
	@Override public void bindStatement(Model genericModel, SQLiteStatement statement, Map<String, Integer> columns) {
		// The parent's values are bound first with the same columns map, so one map serves both
		// the parent's columns and Order's columns.
		if (this.superModelFiller != null) {
			this.superModelFiller.bindStatement(genericModel, statement, columns);
		}

		com.zenberel.delivery.client.model.order.Order model = (com.zenberel.delivery.client.model.order.Order) genericModel;

		// A null object field, or a Money that is not serializable, binds nothing for its column
		// in this call, whereas fillContentValues puts an explicit null in the same cases.
		if (model.insurance != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.insurance, "insurance");
			}
		}
		if (model.takingAmount != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.takingAmount, "takingAmount");
			}
		}
		if (model.operatorFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.operatorFee, "operatorFee");
			}
		}
		// The int widens to long for bindLong, so orderListType 3 binds as 3L.
		statement.bindLong(columns.get("orderListType"), (long) model.orderListType);
		if (model.deliveryFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.deliveryFee, "deliveryFee");
			}
		}
		if (model.itineraryDocumentUrl != null) {
						statement.bindString(columns.get("itineraryDocumentUrl"), model.itineraryDocumentUrl.toString());
		}
		if (model.annualDiscount != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.annualDiscount, "annualDiscount");
			}
		}
		// A boolean binds as 1 or 0, which matches the nonzero test in loadFromCursor.
		statement.bindLong(columns.get("isMotoboxRequired"), model.isMotoboxRequired ? 1 : 0);
		if (model.orderStatus != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.model.order.OrderStatus.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.model.order.OrderStatus.class, model.orderStatus, "orderStatus");
			} else {
				// A non-serializable enum binds its constant name, the same text that
				// fillContentValues stores.
				statement.bindString(columns.get("orderStatus"), model.orderStatus.name());
			}
		}
		if (model.ratingComment != null) {
						statement.bindString(columns.get("ratingComment"), model.ratingComment.toString());
		}
		if (model.finished != null) {
			if(ModelHelper.isSerializable(org.joda.time.DateTime.class)) {
				ModelHelper.setSerializable(statement, columns, org.joda.time.DateTime.class, model.finished, "finished");
			}
		}
		if (model.created != null) {
			if(ModelHelper.isSerializable(org.joda.time.DateTime.class)) {
				ModelHelper.setSerializable(statement, columns, org.joda.time.DateTime.class, model.created, "created");
			}
		}
		statement.bindLong(columns.get("rating"), (long) model.rating);
		if (model.totalWeightLabel != null) {
						statement.bindString(columns.get("totalWeightLabel"), model.totalWeightLabel.toString());
		}
		statement.bindLong(columns.get("unreadMessagesCount"), (long) model.unreadMessagesCount);
		// Long ids such as vehicleTypeId bind directly without a cast, including the default -1.
		statement.bindLong(columns.get("vehicleTypeId"), model.vehicleTypeId);
		if (model.waybillDocumentUrl != null) {
						statement.bindString(columns.get("waybillDocumentUrl"), model.waybillDocumentUrl.toString());
		}
		if (model.backpaymentDetails != null) {
						statement.bindString(columns.get("backPaymentDetails"), model.backpaymentDetails.toString());
		}
		if (model.receiptDocumentUrl != null) {
						statement.bindString(columns.get("receiptDocumentUrl"), model.receiptDocumentUrl.toString());
		}
		statement.bindLong(columns.get("cancelable"), model.cancelable ? 1 : 0);
		statement.bindLong(columns.get("orderId"), model.orderId);
		if (model.payment != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.payment, "payment");
			}
		}
		statement.bindLong(columns.get("courierId"), model.courierId);
		statement.bindLong(columns.get("recipientsSmsNotification"), model.reciepientsSmsNotification ? 1 : 0);
		if (model.earlyDiscount != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.earlyDiscount, "earlyDiscount");
			}
		}
		if (model.backpaymentAmount != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.backpaymentAmount, "backpaymentAmount");
			}
		}
		if (model.backpaymentMethod != null) {
						statement.bindString(columns.get("backPaymentMethod"), model.backpaymentMethod.toString());
		}
		if (model.insuranceFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.insuranceFee, "insuranceFee");
			}
		}
		statement.bindLong(columns.get("rateable"), model.rateable ? 1 : 0);
		if (model.suspendedUntilTime != null) {
			if(ModelHelper.isSerializable(org.joda.time.DateTime.class)) {
				ModelHelper.setSerializable(statement, columns, org.joda.time.DateTime.class, model.suspendedUntilTime, "suspendedUntilTime");
			}
		}
		if (model.matter != null) {
						statement.bindString(columns.get("matter"), model.matter.toString());
		}
		// totalWeight binds with bindDouble, keeping its fractional part.
		statement.bindDouble(columns.get("totalWeight"), model.totalWeight);
		statement.bindLong(columns.get("smsNotification"), model.smsNotification ? 1 : 0);
		if (model.weightFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.weightFee, "weightFee");
			}
		}
		statement.bindLong(columns.get("timed"), model.timed ? 1 : 0);
		statement.bindLong(columns.get("editable"), model.editable ? 1 : 0);
		if (model.takingTransferFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.takingTransferFee, "takingTransferFee");
			}
		}
		if (model.buyoutAmount != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.buyoutAmount, "buyoutAmount");
			}
		}
		if (model.chargefreeDiscount != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.chargefreeDiscount, "chargefreeDiscount");
			}
		}
		if (model.backPaymentMethod != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.model.order.BackPaymentMethod.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.model.order.BackPaymentMethod.class, model.backPaymentMethod, "backpaymentMethodEnum");
			} else {
				statement.bindString(columns.get("backpaymentMethodEnum"), model.backPaymentMethod.name());
			}
		}
		if (model.cargoFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.cargoFee, "cargoFee");
			}
		}
		if (model.outsideFee != null) {
			if(ModelHelper.isSerializable(com.zenberel.delivery.client.localization.money.Money.class)) {
				ModelHelper.setSerializable(statement, columns, com.zenberel.delivery.client.localization.money.Money.class, model.outsideFee, "outsideFee");
			}
		}
		// This method only binds values; it never executes the statement.
		statement.bindLong(columns.get("requireLoading"), model.requireLoading ? 1 : 0);
	}
}
