/*
 * Maps rows of the callcenter.cita table to Cita objects and back over JDBC. Each call opens a
 * fresh connection from the injected Persistencia and closes the statement, result set and
 * connection before returning. Writes bind the Cita's fields by position through PreparedParams.
 * Reads either build Cita objects by column name or, for joined queries, fill a ModelMap by
 * chaining through the DAO of each join. Most methods record the SQL they ran, with parameters
 * rendered in, in lastQuery, and SQL failures are logged and returned as -1 or null instead of
 * thrown.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Cita;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * No state is shared between calls except lastQuery. Because each method takes its own connection,
 * a sequence such as edit's find-then-update runs on two separate connections with no transaction
 * spanning them.
 */
public class CitaDao implements GenericDao<Cita> {
    /**
     * Source of connections; connect is called with the server name at the start of every database
     * method.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected under the binding name "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameter values substituted, kept for logging
     * and for callers that read it through getLastQuery; most methods reset it to empty first so a
     * stale query is not reported if preparing fails.
     */
    protected String lastQuery = "";
    /**
     * Base count query; getCount(CriteriaBuilder, String) appends criteria to it the same way
     * findBy does.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.cita";
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.cita";
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.cita WHERE idcita = ? ";
    /**
     * The leading null leaves the first column, idcita, to the database, and the sixteen
     * placeholders must follow the table's column order because no column list is given.
     */
    private static final String INSERT = "INSERT INTO callcenter.cita VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM callcenter.cita WHERE idcita = ? ";
    /**
     * Sixteen SET placeholders followed by the idcita key makes seventeen parameters; edit binds
     * them in exactly this order.
     */
    private static final String UPDATE = "UPDATE callcenter.cita SET idcatalogo_cita = ?, idestatuscita = ?, idfolio_callcenter = ?, idllamada = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ?, idasesor = ?, observaciones = ?, fecha_realizacion = ?, hora_realizacion = ?, tiempo_transcurrido = ?, minutos_transcurridos = ?, fechaconteo = ?, idpersonal = ? WHERE idcita = ?";

    /**
     * Guice supplies both arguments, the server name coming from the binding named "Server13".
     */
    @Inject
    public CitaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the last method stored; after edit this is the shortened change-only
     * UPDATE, or an empty string when nothing changed.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Inserts the Cita and returns the key the database generated for it, or -1 when an
     * SQLException occurs.
     */
    @Override // syveto.core.GenericDao
    public long create(Cita cita) {
        long key;
        this.lastQuery = "";
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        // The connection is taken before the try blocks, so a failure inside connect itself is not
        // caught or closed here.
        Connection connection = this.persistencia.connect(this.server);
        try {
            try {
                // RETURN_GENERATED_KEYS lets getGeneratedKeys below return the new idcita.
                preparedStatement = connection.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
                PreparedParams preparedParams = new PreparedParams(preparedStatement);
                int index = 1;
                // index starts at 1 because JDBC parameters are one-based; each set call advances
                // it, ending at 17 after the sixteenth value.
                preparedParams.setInt(index++, cita.getIdcatalogo_cita());
                preparedParams.setInt(index++, cita.getIdestatuscita());
                preparedParams.setInt(index++, cita.getIdfolio_callcenter());
                preparedParams.setInt(index++, cita.getIdllamada());
                // Date, time and timestamp fields are rebuilt from their epoch milliseconds as
                // java.sql types; a null field is bound as null rather than causing an exception.
                preparedParams.setDate(index++, cita.getFechaalta() != null ? new Date(cita.getFechaalta().getTime()) : null);
                preparedParams.setTime(index++, cita.getHoraalta() != null ? new Time(cita.getHoraalta().getTime()) : null);
                preparedParams.setDate(index++, cita.getFechamod() != null ? new Date(cita.getFechamod().getTime()) : null);
                preparedParams.setTime(index++, cita.getHoramod() != null ? new Time(cita.getHoramod().getTime()) : null);
                preparedParams.setInt(index++, cita.getIdasesor());
                preparedParams.setString(index++, cita.getObservaciones());
                preparedParams.setDate(index++, cita.getFecha_realizacion() != null ? new Date(cita.getFecha_realizacion().getTime()) : null);
                preparedParams.setTime(index++, cita.getHora_realizacion() != null ? new Time(cita.getHora_realizacion().getTime()) : null);
                preparedParams.setString(index++, cita.getTiempo_transcurrido());
                preparedParams.setInt(index++, cita.getMinutos_transcurridos());
                preparedParams.setTimestamp(index++, cita.getFechaconteo() != null ? new Timestamp(cita.getFechaconteo().getTime()) : null);
                preparedParams.setInt(index++, cita.getIdpersonal());
                // The rendered query is stored before execution so the SQLException log below
                // shows the exact statement that failed.
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, preparedParams.getParamLIst());
                // executeUpdate gives the affected-row count; it is kept only as a fallback and
                // replaced by the real key when the driver returns one.
                long generatedKey = preparedStatement.executeUpdate();
                resultSet = preparedStatement.getGeneratedKeys();
                // With no generated-key row the method returns the row count, typically 1, rather
                // than an id.
                if (resultSet.next()) {
                    generatedKey = resultSet.getLong(1);
                }
                key = generatedKey;
                DBUtils.close(resultSet);
                DBUtils.close(preparedStatement);
                DBUtils.close(connection);
            } catch (SQLException e) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, e, this.lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
                DBUtils.close(resultSet);
                DBUtils.close(preparedStatement);
                DBUtils.close(connection);
            }
            return key;
        } catch (Throwable th) {
            DBUtils.close(resultSet);
            DBUtils.close(preparedStatement);
            DBUtils.close(connection);
            throw th;
        }
    }

    /**
     * Updates the row whose idcita matches the given Cita and returns the affected-row count, or
     * -1 when no such row exists or an SQLException occurs.
     */
    @Override // syveto.core.GenericDao
    public int edit(Cita cita) {
        int result;
        this.lastQuery = "";
        // The current row is read first both to confirm it exists and to compare against for the
        // change-only query text; find resets lastQuery and uses its own connection.
        Cita original = find(cita);
        // A missing row short-circuits before any UPDATE is sent, so editing an unknown id changes
        // nothing and returns -1.
        if (original == null) {
            return -1;
        }
        Cita updated = cita;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Connection connection = this.persistencia.connect(this.server);
        try {
            try {
                preparedStatement = connection.prepareStatement(UPDATE);
                PreparedParams preparedParams = new PreparedParams(preparedStatement);
                int index = 1;
                preparedParams.setInt(index++, updated.getIdcatalogo_cita());
                preparedParams.setInt(index++, updated.getIdestatuscita());
                preparedParams.setInt(index++, updated.getIdfolio_callcenter());
                preparedParams.setInt(index++, updated.getIdllamada());
                preparedParams.setDate(index++, updated.getFechaalta() != null ? new Date(updated.getFechaalta().getTime()) : null);
                preparedParams.setTime(index++, updated.getHoraalta() != null ? new Time(updated.getHoraalta().getTime()) : null);
                preparedParams.setDate(index++, updated.getFechamod() != null ? new Date(updated.getFechamod().getTime()) : null);
                preparedParams.setTime(index++, updated.getHoramod() != null ? new Time(updated.getHoramod().getTime()) : null);
                preparedParams.setInt(index++, updated.getIdasesor());
                preparedParams.setString(index++, updated.getObservaciones());
                preparedParams.setDate(index++, updated.getFecha_realizacion() != null ? new Date(updated.getFecha_realizacion().getTime()) : null);
                preparedParams.setTime(index++, updated.getHora_realizacion() != null ? new Time(updated.getHora_realizacion().getTime()) : null);
                preparedParams.setString(index++, updated.getTiempo_transcurrido());
                preparedParams.setInt(index++, updated.getMinutos_transcurridos());
                preparedParams.setTimestamp(index++, updated.getFechaconteo() != null ? new Timestamp(updated.getFechaconteo().getTime()) : null);
                preparedParams.setInt(index++, updated.getIdpersonal());
                // The seventeenth parameter is the WHERE key, so the row updated is the one named
                // by the passed Cita's idcita.
                preparedParams.setInt(index++, updated.getIdcita());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, preparedParams.getParamLIst());
                int rows = preparedStatement.executeUpdate();
                // On success the full statement in lastQuery is swapped for one listing only the
                // columns that differ from the row read by find; for example, if only idasesor
                // went from 4 to 7, lastQuery becomes an UPDATE setting idasesor to 7 for that
                // idcita.
                if (rows >= 0) {
                    this.lastQuery = getShortUpdate(original, updated);
                }
                result = rows;
                DBUtils.close(resultSet);
                DBUtils.close(preparedStatement);
                DBUtils.close(connection);
            } catch (SQLException e) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, e, this.lastQuery, Thread.currentThread().getStackTrace());
                result = -1;
                DBUtils.close(resultSet);
                DBUtils.close(preparedStatement);
                DBUtils.close(connection);
            }
            return result;
        } catch (Throwable th) {
            DBUtils.close(resultSet);
            DBUtils.close(preparedStatement);
            DBUtils.close(connection);
            throw th;
        }
    }

    /**
     * Deletes by idcita only; other fields of the argument are ignored. Returns the number of rows
     * removed, 0 when the id does not exist, or -1 on SQLException.
     */
    @Override // syveto.core.GenericDao
    public int remove(Cita cita) {
        int result;
        this.lastQuery = "";
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Connection connection = this.persistencia.connect(this.server);
        try {
            try {
                preparedStatement = connection.prepareStatement(DELETE);
                PreparedParams preparedParams = new PreparedParams(preparedStatement);
                // The one placeholder in DELETE is the key, bound at JDBC index 1.
                preparedParams.setInt(1, cita.getIdcita());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, preparedParams.getParamLIst());
                result = preparedStatement.executeUpdate();
                DBUtils.close(resultSet);
                DBUtils.close(preparedStatement);
                DBUtils.close(connection);
            } catch (SQLException e) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, e, this.lastQuery, Thread.currentThread().getStackTrace());
                result = -1;
                DBUtils.close(resultSet);
                DBUtils.close(preparedStatement);
                DBUtils.close(connection);
            }
            return result;
        } catch (Throwable th) {
            DBUtils.close(resultSet);
            DBUtils.close(preparedStatement);
            DBUtils.close(connection);
            throw th;
        }
    }

    /**
     * Looks up a single row by the argument's idcita and returns a new Cita built from it; returns
     * null both when no row matches and when an SQLException occurs.
     */
    @Override // syveto.core.GenericDao
    public Cita find(Cita cita) {
        Cita found;
        this.lastQuery = "";
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Connection connection = this.persistencia.connect(this.server);
        try {
            try {
                preparedStatement = connection.prepareStatement(FIND_BY_ID);
                PreparedParams preparedParams = new PreparedParams(preparedStatement);
                preparedParams.setInt(1, cita.getIdcita());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, preparedParams.getParamLIst());
                resultSet = preparedStatement.executeQuery();
                // idcita is expected to be unique, so only the first row is read.
                if (!resultSet.next()) {
                    found = null;
                    return found;
                }
                found = getEntityFromRS(resultSet);
                return found;
            } catch (SQLException e) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, e, this.lastQuery, Thread.currentThread().getStackTrace());
                found = null;
                return found;
            }
        } finally {
            // Runs after every return above, so the connection is released whether a row was
            // found, missing or failed.
            DBUtils.close(preparedStatement);
            DBUtils.close(resultSet);
            DBUtils.close(connection);
        }
    }

    /**
     * Runs the join query produced by joinBuilder, optionally filtered, and returns one ModelMap
     * per row holding a model for each joined alias. Returns an empty list for a null joinBuilder
     * and null on any exception.
     */
    @Override // syveto.core.GenericDao
    public List<ModelMap> findBy(CriteriaBuilder criteriaBuilder, JoinBuilder joinBuilder) {
        // Without a join description there is no SQL to run, so an empty list is returned without
        // opening a connection or touching lastQuery.
        if (joinBuilder == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap modelMap = null;
        ArrayList<ModelMap> arrayList = new ArrayList<>();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Connection connection = this.persistencia.connect(this.server);
        try {
            try {
                // The SQL is chosen in three ways: no criteria runs the join as is, criteria
                // without values has its text appended directly with no " WHERE " between, and
                // criteria with values is added after " WHERE ".
                if (criteriaBuilder == null) {
                    preparedStatement = connection.prepareStatement(joinBuilder.toString());
                } else if (criteriaBuilder.getValuesList() == null || criteriaBuilder.getValuesList().isEmpty()) {
                    preparedStatement = connection.prepareStatement(joinBuilder.toString() + criteriaBuilder.getPreparedCriteria());
                } else {
                    preparedStatement = connection.prepareStatement(joinBuilder.toString() + " WHERE " + criteriaBuilder.getPreparedCriteria());
                }
                int i = 1;
                // Values are bound in list order starting at index 1, so they must match the
                // placeholders in getPreparedCriteria one for one.
                if (criteriaBuilder != null) {
                    if (criteriaBuilder.getValuesList() != null) {
                        for (Object value : criteriaBuilder.getValuesList()) {
                            preparedStatement.setObject(i++, value);
                        }
                        // The logged text is rendered with " WHERE " whenever the values list is
                        // non-null, which includes an empty list.
                        this.lastQuery = DBUtils.getQueryFromprepareStatement(joinBuilder.toString() + " WHERE " + criteriaBuilder.getPreparedCriteria(), criteriaBuilder.getValuesList());
                    } else {
                        this.lastQuery = joinBuilder.toString() + criteriaBuilder.getPreparedCriteria();
                    }
                } else {
                    this.lastQuery = joinBuilder.toString();
                }
                resultSet = preparedStatement.executeQuery();
                while (resultSet.next()) {
                    // A fresh iterator is passed per row because getMapFromRS consumes it as it
                    // walks through the joins; the starting index is 1 for the first column.
                    modelMap = getMapFromRS(resultSet, 1, joinBuilder.getJoinList().iterator(), null);
                    if (modelMap != null) {
                        arrayList.add(modelMap);
                    }
                }
            } finally {
                DBUtils.close(preparedStatement);
                DBUtils.close(resultSet);
                DBUtils.close(connection);
            }
        } catch (Exception e) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, e, this.lastQuery, Thread.currentThread().getStackTrace());
            arrayList = null;
        }
        return arrayList;
    }

    /**
     * Selects whole Cita rows from callcenter.cita with optional criteria and returns them as Cita
     * objects; returns every row for null criteria and null on SQLException.
     */
    @Override // syveto.core.GenericDao
    public List<Cita> findBy(CriteriaBuilder criteriaBuilder) {
        this.lastQuery = "";
        Cita cita = null;
        ArrayList<Cita> arrayList = new ArrayList<>();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Connection connection = this.persistencia.connect(this.server);
        try {
            try {
                // Same three-way SQL choice as the join variant: no criteria, criteria text
                // appended directly when there are no values, or " WHERE " plus criteria when
                // there are values.
                if (criteriaBuilder == null) {
                    preparedStatement = connection.prepareStatement("SELECT * FROM callcenter.cita");
                } else if (criteriaBuilder.getValuesList() == null || criteriaBuilder.getValuesList().isEmpty()) {
                    preparedStatement = connection.prepareStatement("SELECT * FROM callcenter.cita" + criteriaBuilder.getPreparedCriteria());
                } else {
                    preparedStatement = connection.prepareStatement("SELECT * FROM callcenter.cita WHERE " + criteriaBuilder.getPreparedCriteria());
                }
                int i = 1;
                if (criteriaBuilder != null) {
                    // Each value is bound with setObject in list order, leaving the driver to map
                    // the Java type.
                    if (criteriaBuilder.getValuesList() != null) {
                        for (Object value : criteriaBuilder.getValuesList()) {
                            preparedStatement.setObject(i++, value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM callcenter.cita WHERE " + criteriaBuilder.getPreparedCriteria(), criteriaBuilder.getValuesList());
                    } else {
                        this.lastQuery = "SELECT * FROM callcenter.cita" + criteriaBuilder.getPreparedCriteria();
                    }
                } else {
                    this.lastQuery = "SELECT * FROM callcenter.cita";
                }
                resultSet = preparedStatement.executeQuery();
                while (resultSet.next()) {
                    cita = getEntityFromRS(resultSet);
                    if (cita != null) {
                        arrayList.add(cita);
                    }
                }
            } finally {
                DBUtils.close(preparedStatement);
                DBUtils.close(resultSet);
                DBUtils.close(connection);
            }
        } catch (SQLException e) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, e, this.lastQuery, Thread.currentThread().getStackTrace());
            arrayList = null;
        }
        return arrayList;
    }

    /**
     * Delegates with null criteria, so the result is every row or null if the query fails.
     */
    @Override // syveto.core.GenericDao
    public List<Cita> findAll() {
        return findBy(null);
    }

    /**
     * Runs a count query given as text, optionally filtered, and returns the first column of the
     * first row as an int.
     */
    @Override // syveto.core.GenericDao
    public int getCount(CriteriaBuilder criteriaBuilder, String query) {
        this.lastQuery = "";
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        // Stays 0 if the query returns no row; set to -1 on SQLException so callers can tell a
        // failure from an empty table.
        int rows = 0;
        Connection connection = this.persistencia.connect(this.server);
        try {
            try {
                // query is used as given, so it must already be a complete SELECT whose first
                // column is the count; criteria are attached as in findBy.
                if (criteriaBuilder == null) {
                    preparedStatement = connection.prepareStatement(query);
                } else if (criteriaBuilder.getValuesList() == null || criteriaBuilder.getValuesList().isEmpty()) {
                    preparedStatement = connection.prepareStatement(query + criteriaBuilder.getPreparedCriteria());
                } else {
                    preparedStatement = connection.prepareStatement(query + " WHERE " + criteriaBuilder.getPreparedCriteria());
                }
                int i = 1;
                if (criteriaBuilder != null) {
                    if (criteriaBuilder.getValuesList() != null) {
                        for (Object value : criteriaBuilder.getValuesList()) {
                            preparedStatement.setObject(i++, value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + criteriaBuilder.getPreparedCriteria(), criteriaBuilder.getValuesList());
                    } else {
                        this.lastQuery = query + criteriaBuilder.getPreparedCriteria();
                    }
                } else {
                    this.lastQuery = query;
                }
                resultSet = preparedStatement.executeQuery();
                // Only the first row is read, matching a plain COUNT(*) that returns one row.
                if (resultSet.next()) {
                    rows = resultSet.getInt(1);
                }
            } finally {
                DBUtils.close(preparedStatement);
                DBUtils.close(resultSet);
                DBUtils.close(connection);
            }
        } catch (SQLException e) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, e, this.lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        }
        return rows;
    }

    /**
     * Counts rows of callcenter.cita matching the criteria by supplying GET_COUNT as the base
     * query.
     */
    @Override // syveto.core.GenericDao
    public int getCount(CriteriaBuilder criteriaBuilder) {
        return getCount(criteriaBuilder, GET_COUNT);
    }

    /**
     * Null criteria means the base count query runs with nothing appended, counting the whole
     * table.
     */
    @Override // syveto.core.GenericDao
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database, not the JVM, for its current timestamp, so the value follows the server's
     * clock; returns null when no row comes back or on SQLException.
     */
    @Override // syveto.core.GenericDao
    public java.util.Date getCurrentDate() {
        java.util.Date date;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Connection connection = this.persistencia.connect(this.server);
        try {
            try {
                // lastQuery is not reset or set here, so it keeps the text of the previous call;
                // the fixed SQL is logged directly on failure.
                preparedStatement = connection.prepareStatement("SELECT CURRENT_TIMESTAMP");
                resultSet = preparedStatement.executeQuery();
                if (!resultSet.next()) {
                    date = null;
                    return date;
                }
                date = resultSet.getTimestamp(1);
                return date;
            } catch (SQLException e) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, e, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                date = null;
                return date;
            }
        } finally {
            DBUtils.close(preparedStatement);
            DBUtils.close(resultSet);
            DBUtils.close(connection);
        }
    }

    /**
     * Reads the current row of the result set by plain column name into a new Cita; the caller
     * must already have advanced the cursor with next.
     */
    @Override // syveto.core.GenericDao
    public Cita getEntityFromRS(ResultSet resultSet) throws SQLException {
        Cita cita = null;
        // A null result set yields null instead of an exception; callers in this class skip null
        // entries.
        if (resultSet != null) {
            cita = new Cita();
            // Per JDBC, getInt returns 0 for an SQL NULL, so absent ids and minute counts come
            // back as 0 rather than null.
            cita.setIdcita(resultSet.getInt("idcita"));
            cita.setIdcatalogo_cita(resultSet.getInt("idcatalogo_cita"));
            cita.setIdestatuscita(resultSet.getInt("idestatuscita"));
            cita.setIdfolio_callcenter(resultSet.getInt("idfolio_callcenter"));
            cita.setIdllamada(resultSet.getInt("idllamada"));
            cita.setFechaalta(resultSet.getDate("fechaalta"));
            cita.setHoraalta(resultSet.getTime("horaalta"));
            cita.setFechamod(resultSet.getDate("fechamod"));
            cita.setHoramod(resultSet.getTime("horamod"));
            cita.setIdasesor(resultSet.getInt("idasesor"));
            cita.setObservaciones(resultSet.getString("observaciones"));
            cita.setFecha_realizacion(resultSet.getDate("fecha_realizacion"));
            cita.setHora_realizacion(resultSet.getTime("hora_realizacion"));
            cita.setTiempo_transcurrido(resultSet.getString("tiempo_transcurrido"));
            cita.setMinutos_transcurridos(resultSet.getInt("minutos_transcurridos"));
            cita.setFechaconteo(resultSet.getTimestamp("fechaconteo"));
            cita.setIdpersonal(resultSet.getInt("idpersonal"));
        }
        return cita;
    }

    /**
     * Reads this table's columns from a joined row under the alias of the current join, then hands
     * the rest of the join chain to the next join's DAO. The ModelMap is created at the end of the
     * chain and each DAO adds its model as the calls unwind.
     */
    @Override // syveto.core.GenericDao
    public ModelMap getMapFromRS(ResultSet resultSet, int index, Iterator<Join> joinIterator, Join current) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap modelMap = null;
        Cita cita = null;
        // Without a result set or a join iterator nothing is mapped and null is returned, which
        // findBy skips.
        if (resultSet != null && joinIterator != null) {
            String alias = null;
            // On the first call current is null and the alias is taken from the first join in the
            // iterator; when called from a preceding DAO, current is the join that DAO already
            // pulled off the iterator.
            if (current != null) {
                alias = current.getAlias();
            } else if (joinIterator.hasNext()) {
                alias = joinIterator.next().getAlias();
            }
            cita = new Cita();
            // Columns are looked up by the label alias plus a dot plus the column name, so the
            // join SQL must expose columns under those labels.
            cita.setIdcita(resultSet.getInt(alias + ".idcita"));
            // index is advanced once per column read, seventeen in all, so a call starting at 1
            // passes 18 to the next DAO; reads here go by label, not by this index.
            index++;
            cita.setIdcatalogo_cita(resultSet.getInt(alias + ".idcatalogo_cita"));
            index++;
            cita.setIdestatuscita(resultSet.getInt(alias + ".idestatuscita"));
            index++;
            cita.setIdfolio_callcenter(resultSet.getInt(alias + ".idfolio_callcenter"));
            index++;
            cita.setIdllamada(resultSet.getInt(alias + ".idllamada"));
            index++;
            cita.setFechaalta(resultSet.getDate(alias + ".fechaalta"));
            index++;
            cita.setHoraalta(resultSet.getTime(alias + ".horaalta"));
            index++;
            cita.setFechamod(resultSet.getDate(alias + ".fechamod"));
            index++;
            cita.setHoramod(resultSet.getTime(alias + ".horamod"));
            index++;
            cita.setIdasesor(resultSet.getInt(alias + ".idasesor"));
            index++;
            cita.setObservaciones(resultSet.getString(alias + ".observaciones"));
            index++;
            cita.setFecha_realizacion(resultSet.getDate(alias + ".fecha_realizacion"));
            index++;
            cita.setHora_realizacion(resultSet.getTime(alias + ".hora_realizacion"));
            index++;
            cita.setTiempo_transcurrido(resultSet.getString(alias + ".tiempo_transcurrido"));
            index++;
            cita.setMinutos_transcurridos(resultSet.getInt(alias + ".minutos_transcurridos"));
            index++;
            cita.setFechaconteo(resultSet.getTimestamp(alias + ".fechaconteo"));
            index++;
            cita.setIdpersonal(resultSet.getInt(alias + ".idpersonal"));
            index++;
            // Each level takes exactly one join from the shared iterator, so the chain ends after
            // the last join and the recursion depth equals the number of joins.
            if (joinIterator.hasNext()) {
                Join next = joinIterator.next();
                // A join whose DAO class is missing cannot be mapped, so this aborts the whole row
                // and, through findBy's catch, the whole result.
                if (next.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO maps its own columns and continues the chain
                modelMap = ((GenericDao) InjectorContainer.getInject().getInstance(next.getDao())).getMapFromRS(resultSet, index, joinIterator, next);
            } else {
                // The last join in the chain creates the empty map that every earlier level fills
                // as the calls return.
                modelMap = new ModelMap(new HashMap<>());
            }
            // The map is keyed by alias; with joins c then e, the DAO for e adds its model first
            // and this DAO adds the Cita under c afterwards.
            modelMap.addModel(alias, cita);
        }
        return modelMap;
    }

    // Builds a readable UPDATE statement listing only the columns that changed
    private String getShortUpdate(Cita original, Cita updated) throws SQLException {
        // Holds the new values in the same order their placeholders are appended, with idcita
        // added last for the WHERE clause.
        ArrayList<Object> arrayList = new ArrayList<>();
        String query = "UPDATE callcenter.cita SET ";
        // Integer fields are compared with != as primitives, so any differing value, including a
        // change to or from 0, is listed.
        if (original.getIdcita() != updated.getIdcita()) {
            query = query + "idcita = ?, ";
            arrayList.add(Integer.valueOf(updated.getIdcita()));
        }
        if (original.getIdcatalogo_cita() != updated.getIdcatalogo_cita()) {
            query = query + "idcatalogo_cita = ?, ";
            arrayList.add(Integer.valueOf(updated.getIdcatalogo_cita()));
        }
        if (original.getIdestatuscita() != updated.getIdestatuscita()) {
            query = query + "idestatuscita = ?, ";
            arrayList.add(Integer.valueOf(updated.getIdestatuscita()));
        }
        if (original.getIdfolio_callcenter() != updated.getIdfolio_callcenter()) {
            query = query + "idfolio_callcenter = ?, ";
            arrayList.add(Integer.valueOf(updated.getIdfolio_callcenter()));
        }
        if (original.getIdllamada() != updated.getIdllamada()) {
            query = query + "idllamada = ?, ";
            arrayList.add(Integer.valueOf(updated.getIdllamada()));
        }
        // Nullable date and time fields are checked in two branches: the first catches a non-null
        // original that differs from the new value, including a new null.
        if (original.getFechaalta() != null && !original.getFechaalta().equals(updated.getFechaalta())) {
            query = query + "fechaalta = ?, ";
            arrayList.add(updated.getFechaalta());
        } else if (original.getFechaalta() != updated.getFechaalta() && (original.getFechaalta() == null || updated.getFechaalta() == null)) {
            query = query + "fechaalta = ?, ";
            arrayList.add(updated.getFechaalta());
        }
        if (original.getHoraalta() != null && !original.getHoraalta().equals(updated.getHoraalta())) {
            query = query + "horaalta = ?, ";
            arrayList.add(updated.getHoraalta());
        } else if (original.getHoraalta() != updated.getHoraalta() && (original.getHoraalta() == null || updated.getHoraalta() == null)) {
            query = query + "horaalta = ?, ";
            arrayList.add(updated.getHoraalta());
        }
        if (original.getFechamod() != null && !original.getFechamod().equals(updated.getFechamod())) {
            query = query + "fechamod = ?, ";
            arrayList.add(updated.getFechamod());
        } else if (original.getFechamod() != updated.getFechamod() && (original.getFechamod() == null || updated.getFechamod() == null)) {
            query = query + "fechamod = ?, ";
            arrayList.add(updated.getFechamod());
        }
        if (original.getHoramod() != null && !original.getHoramod().equals(updated.getHoramod())) {
            query = query + "horamod = ?, ";
            arrayList.add(updated.getHoramod());
        } else if (original.getHoramod() != updated.getHoramod() && (original.getHoramod() == null || updated.getHoramod() == null)) {
            query = query + "horamod = ?, ";
            arrayList.add(updated.getHoramod());
        }
        if (original.getIdasesor() != updated.getIdasesor()) {
            query = query + "idasesor = ?, ";
            arrayList.add(Integer.valueOf(updated.getIdasesor()));
        }
        // Text fields are compared with equals on the original value, so identical text is not
        // listed even when held in different String objects.
        if (!original.getObservaciones().equals(updated.getObservaciones())) {
            query = query + "observaciones = ?, ";
            arrayList.add(updated.getObservaciones());
        }
        if (original.getFecha_realizacion() != null && !original.getFecha_realizacion().equals(updated.getFecha_realizacion())) {
            query = query + "fecha_realizacion = ?, ";
            arrayList.add(updated.getFecha_realizacion());
        } else if (original.getFecha_realizacion() != updated.getFecha_realizacion() && (original.getFecha_realizacion() == null || updated.getFecha_realizacion() == null)) {
            query = query + "fecha_realizacion = ?, ";
            arrayList.add(updated.getFecha_realizacion());
        }
        if (original.getHora_realizacion() != null && !original.getHora_realizacion().equals(updated.getHora_realizacion())) {
            query = query + "hora_realizacion = ?, ";
            arrayList.add(updated.getHora_realizacion());
        } else if (original.getHora_realizacion() != updated.getHora_realizacion() && (original.getHora_realizacion() == null || updated.getHora_realizacion() == null)) {
            query = query + "hora_realizacion = ?, ";
            arrayList.add(updated.getHora_realizacion());
        }
        if (!original.getTiempo_transcurrido().equals(updated.getTiempo_transcurrido())) {
            query = query + "tiempo_transcurrido = ?, ";
            arrayList.add(updated.getTiempo_transcurrido());
        }
        if (original.getMinutos_transcurridos() != updated.getMinutos_transcurridos()) {
            query = query + "minutos_transcurridos = ?, ";
            arrayList.add(Integer.valueOf(updated.getMinutos_transcurridos()));
        }
        if (original.getFechaconteo() != null && !original.getFechaconteo().equals(updated.getFechaconteo())) {
            query = query + "fechaconteo = ?, ";
            arrayList.add(updated.getFechaconteo());
        } else if (original.getFechaconteo() != updated.getFechaconteo() && (original.getFechaconteo() == null || updated.getFechaconteo() == null)) {
            query = query + "fechaconteo = ?, ";
            arrayList.add(updated.getFechaconteo());
        }
        if (original.getIdpersonal() != updated.getIdpersonal()) {
            query = query + "idpersonal = ?, ";
            arrayList.add(Integer.valueOf(updated.getIdpersonal()));
        }
        // If no column was appended the query still equals its starting text, and an empty string
        // is returned instead of an UPDATE with no SET list.
        if (!query.equals("UPDATE callcenter.cita SET ")) {
            arrayList.add(Integer.valueOf(updated.getIdcita()));
            // substring drops the trailing ", " left by the last column; for example "... SET
            // idasesor = ?, " becomes "... SET idasesor = ?" before " WHERE idcita = ?" is added
            // and DBUtils renders the values in.
            return DBUtils.getQueryFromprepareStatement(query.substring(0, query.length() - 2) + " WHERE idcita = ?", arrayList);
        }
        return "";
    }
}
