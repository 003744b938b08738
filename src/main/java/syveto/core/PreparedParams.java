/*
 * Wraps a PreparedStatement so every parameter bound through it is also appended to a list in call
 * order, which getParamLIst exposes. Each setter forwards to the statement first and records the
 * value only if that call returned without an SQLException. The list ignores parameterIndex:
 * binding index 2 and then 1 records them in that order, and binding the same index again appends
 * a second entry.
 */
package syveto.core;

import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Envoltorio de un PreparedStatement que, además de asignar cada parámetro,
 * añade el valor enviado a una lista
 * 
 *
 */
public class PreparedParams {
	/**
	 * Values in the order the setters were called, not by parameter index; nothing here clears it,
	 * so reusing the wrapper across executions keeps earlier values.
	 */
	private List<Object> paramLIst;
	private PreparedStatement preparedStatement;

	public List<Object> getParamLIst() {
		return paramLIst;
	}

	public PreparedStatement getPreparedStatement() {
		return preparedStatement;
	}

	public PreparedParams(PreparedStatement ps) {
		this.preparedStatement = ps;
		this.paramLIst = new ArrayList<Object>();
	}

	/**
	 * Records the SQL type code rather than a null, so setNull(3, Types.INTEGER) adds the int 4.
	 */
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		preparedStatement.setNull(parameterIndex, sqlType);
		paramLIst.add(sqlType);
	}

	/**
	 * Primitive values are autoboxed into the list, so setInt(1, 5) adds Integer 5.
	 */
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		preparedStatement.setBoolean(parameterIndex, x);
		paramLIst.add(x);
	}

	public void setByte(int parameterIndex, byte x) throws SQLException {
		preparedStatement.setByte(parameterIndex, x);
		paramLIst.add(x);
	}

	public void setShort(int parameterIndex, short x) throws SQLException {
		preparedStatement.setShort(parameterIndex, x);
		paramLIst.add(x);
	}

	public void setInt(int parameterIndex, int x) throws SQLException {
		preparedStatement.setInt(parameterIndex, x);
		paramLIst.add(x);
	}

	public void setLong(int parameterIndex, long x) throws SQLException {
		preparedStatement.setLong(parameterIndex, x);
		paramLIst.add(x);
	}

	public void setFloat(int parameterIndex, float x) throws SQLException {
		preparedStatement.setFloat(parameterIndex, x);
		paramLIst.add(x);
	}

	public void setDouble(int parameterIndex, double x) throws SQLException {
		preparedStatement.setDouble(parameterIndex, x);
		paramLIst.add(x);
	}

	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		preparedStatement.setBigDecimal(parameterIndex, x);
		paramLIst.add(x);
	}

	public void setString(int parameterIndex, String x) throws SQLException {
		preparedStatement.setString(parameterIndex, x);
		paramLIst.add(x);
	}

	public void setDate(int parameterIndex, Date x) throws SQLException {
		preparedStatement.setDate(parameterIndex, x);
		paramLIst.add(x);
	}

	public void setTime(int parameterIndex, Time x) throws SQLException {
		preparedStatement.setTime(parameterIndex, x);
		paramLIst.add(x);
	}

	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
		preparedStatement.setTimestamp(parameterIndex, x);
		paramLIst.add(x);
	}

	/**
	 * The object is recorded as passed, including null.
	 */
	public void setObject(int parameterIndex, Object x) throws SQLException {
		preparedStatement.setObject(parameterIndex, x);
		paramLIst.add(x);
	}

	public void setArray(int parameterIndex, Array x) throws SQLException {
		preparedStatement.setArray(parameterIndex, x);
		paramLIst.add(x);
	}

	/**
	 * Only the timestamp is recorded; the Calendar used to convert it is not kept.
	 */
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
		preparedStatement.setTimestamp(parameterIndex, x, cal);
		paramLIst.add(x);
	}

	public void setURL(int parameterIndex, URL x) throws SQLException {
		preparedStatement.setURL(parameterIndex, x);
		paramLIst.add(x);
	}

	public void setNString(int parameterIndex, String value) throws SQLException {
		preparedStatement.setNString(parameterIndex, value);
		paramLIst.add(value);
	}

	/**
	 * The Blob reference is recorded, not its contents.
	 */
	public void setBlob(int parameterIndex, Blob blob) throws SQLException {
		preparedStatement.setBlob(parameterIndex, blob);
		paramLIst.add(blob);
	}

}
