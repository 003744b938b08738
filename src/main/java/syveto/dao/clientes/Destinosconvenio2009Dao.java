/*
 * Reads and writes rows of the clientes.destinosconvenio2009 table over JDBC, mapping each row to
 * and from a Destinosconvenio2009 object keyed by the pair iddestinoconvenio and idoficina. Every
 * public operation opens its own connection from Persistencia for the injected server name, binds
 * values through PreparedParams or setObject, and closes the statement, result set and connection
 * in a finally block. Before running a statement, an operation stores its SQL text with the values
 * filled in as lastQuery, which the error log uses and callers can read through getLastQuery. edit
 * relies on find to load the stored row and on getShortUpdate to record only the changed columns,
 * while getMapFromRS chains through other DAOs to assemble joined rows.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Destinosconvenio2009;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Most public operations log an SQLException and return -1 or null instead of throwing, so callers
 * must check return values; only the two row-mapping methods let exceptions out.
 */
public class Destinosconvenio2009Dao implements GenericDao<Destinosconvenio2009> {

    /**
     * Source of connections; each operation asks it for a fresh connection by server name and
     * closes that connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call, injected from the binding named
     * Server13.
     */
    protected String server;
    /**
     * SQL of the latest statement with its parameter values inlined; reset to empty at the start
     * of every operation except getCurrentDate and shared by all calls on this instance, so it
     * reflects whichever operation ran last.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.destinosconvenio2009";
    /**
     * Unfiltered select used by findBy(cb), which appends criteria text directly after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.destinosconvenio2009";
    /**
     * Primary key lookup: the first placeholder takes the integer id, the second the office
     * string.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.destinosconvenio2009 WHERE iddestinoconvenio = ? AND idoficina = ? ";
    /**
     * Positional insert with no column list: the 18 bound values must follow the table's own
     * column order, which create binds with iddestinoconvenio first and idoficina last.
     */
    private static final String INSERT = "INSERT INTO clientes.destinosconvenio2009 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.destinosconvenio2009 WHERE iddestinoconvenio = ? AND idoficina = ? ";
    /**
     * Sixteen SET placeholders followed by the two key placeholders; edit binds values in exactly
     * this order, and getShortUpdate reuses the text up to and including SET.
     */
    private static final String UPDATE = "UPDATE clientes.destinosconvenio2009 SET idconvenio = ?, idorigen = ?, iddestino = ?, idmoneda = ?, recorridoporaplicar = ?, tiempoentreganormal = ?, tiempoentregaexpress = ?, tiemporegresoevi = ?, custodia = ?, dobleoperador = ?, capufe = ?, otraslineas = ?, ferry = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE iddestinoconvenio = ? AND idoficina = ?";

    /**
     * Guice constructor; the server string is resolved from the binding named Server13.
     */
    @Inject
    public Destinosconvenio2009Dao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL recorded by the latest call, or an empty string if that call reset it and
     * failed before building its statement.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row from every field of o and returns the row count reported by executeUpdate (1
     * for a single-row insert), not a generated key; after a logged SQLException it returns -1.
     */
    @Override
    public long create(Destinosconvenio2009 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        // Acquired before the try, so whatever connect does on failure is not handled here; once
        // it returns, the finally block closes it.
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i advances once per bound value, so each setter fills the next placeholder;
            // reordering these lines shifts every later value into the wrong column.
            int i = 1;
            pp.setInt(i++, o.getIddestinoconvenio());
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getIdorigen());
            pp.setInt(i++, o.getIddestino());
            pp.setInt(i++, o.getIdmoneda());
            pp.setInt(i++, o.getRecorridoporaplicar());
            pp.setInt(i++, o.getTiempoentreganormal());
            pp.setInt(i++, o.getTiempoentregaexpress());
            pp.setInt(i++, o.getTiemporegresoevi());
            pp.setInt(i++, o.getCustodia());
            pp.setInt(i++, o.getDobleoperador());
            pp.setDouble(i++, o.getCapufe());
            pp.setDouble(i++, o.getOtraslineas());
            pp.setDouble(i++, o.getFerry());
            pp.setInt(i++, o.getIdpersonal());
                // java.util.Date values are rebuilt as java.sql.Date and java.sql.Time from their
                // epoch milliseconds; a null date or time is bound as null instead of being
                // dereferenced.
                pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
            pp.setString(i++, o.getIdoficina());
            // Recorded before execution so that the log line in the catch block shows the failing
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The cast widens the int row count to the long return type.
            long key = (long)ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Overwrites every non-key column of the row matching obj's key. The stored row is read first
     * through find; if no row matches or that lookup fails, no update runs and -1 is returned, as
     * it is after a logged SQLException.
     */
    @Override
    public int edit(Destinosconvenio2009 obj) {
        lastQuery = "";
        // find resets lastQuery and then sets it to the lookup query; the row it returns is kept
        // so that the change summary can be built after the update.
        Destinosconvenio2009 original = find(obj);
        
        if(original != null) 
        {
            Destinosconvenio2009 o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                        pp.setInt(i++, o.getIdconvenio());
                        pp.setInt(i++, o.getIdorigen());
                        pp.setInt(i++, o.getIddestino());
                        pp.setInt(i++, o.getIdmoneda());
                        pp.setInt(i++, o.getRecorridoporaplicar());
                        pp.setInt(i++, o.getTiempoentreganormal());
                        pp.setInt(i++, o.getTiempoentregaexpress());
                        pp.setInt(i++, o.getTiemporegresoevi());
                        pp.setInt(i++, o.getCustodia());
                        pp.setInt(i++, o.getDobleoperador());
                        pp.setDouble(i++, o.getCapufe());
                        pp.setDouble(i++, o.getOtraslineas());
                        pp.setDouble(i++, o.getFerry());
                        pp.setInt(i++, o.getIdpersonal());
                            pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
                            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
                        // The key values come last because they fill the WHERE placeholders; the
                        // SET list names no key column, so edit never changes a row's key.
                        pp.setInt(i++, o.getIddestinoconvenio());
                        pp.setString(i++, o.getIdoficina());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate returns a count of zero or more, so this replaces the
                // full statement with the summary of changed columns. If nothing differed from the
                // stored row, lastQuery ends up empty.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the composite key read from o, ignoring its other fields; returns the number of
     * rows deleted, 0 when the key is absent, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Destinosconvenio2009 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddestinoconvenio());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Loads the row whose iddestinoconvenio and idoficina match o and returns a new object built
     * by getEntityFromRS; it returns null when no row matches and also after a logged
     * SQLException. The argument is only read for its key and is left unchanged.
     */
    @Override
    public Destinosconvenio2009 find(Destinosconvenio2009 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddestinoconvenio());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows are ignored.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join SQL produced by jb, optionally filtered by cb, and turns each result row into
     * a ModelMap holding one model per join alias. A null jb yields an empty list without touching
     * the database, and a null cb runs the join unfiltered. Any exception, including the
     * RuntimeException raised by getMapFromRS, is logged and null is returned.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            // Criteria with no bound values is appended as-is, so its text must carry any keyword
            // it needs; with values, " WHERE " is inserted first. Example: if getPreparedCriteria
            // gives "idmoneda = ?" with values [5], the statement becomes jb's SQL plus " WHERE
            // idmoneda = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            // Values are bound positionally in list order, so that order must match the
            // placeholders in the criteria text.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for every row because getMapFromRS consumes it; the
                // first call takes the first join's alias from it, and index starts at column 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Uses the same criteria rules as the join variant but against FIND_BY_BASE, mapping rows by
     * plain column names through getEntityFromRS. Returns an empty list when nothing matches and
     * null after a logged SQLException.
     */
    @Override
    public List<Destinosconvenio2009> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Destinosconvenio2009 o = null;
        List<Destinosconvenio2009> list = new ArrayList<Destinosconvenio2009>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Passes null criteria, which makes findBy run FIND_BY_BASE with no filter.
     */
    @Override
    public List<Destinosconvenio2009> findAll() {
        return findBy(null);
    }

    /**
     * Runs the caller's query with criteria appended by the same rules as findBy and returns the
     * integer in the first column of the first row. It returns 0 if the query yields no row and -1
     * after a logged SQLException; any query whose first column holds an integer works.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        int rows = 0;

        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) ps = conn.prepareStatement(query);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) rows = rs.getInt(1);

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts the rows of this table that match cb; a null cb counts every row.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server, not the JVM, for its current timestamp, so the result follows the
     * server clock; returns null if no row comes back or after a logged SQLException. Unlike the
     * other operations, it leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) 
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row by unqualified column names without moving the cursor, so callers must
     * have placed it with next(); a null result set yields null. SQL NULL in numeric columns comes
     * back as 0 through getInt and getDouble, while fechamod, horamod and idoficina can be null.
     */
    @Override
    public Destinosconvenio2009 getEntityFromRS(ResultSet rs) throws SQLException {
        Destinosconvenio2009 o = null;
        if (rs != null) {
            o = new Destinosconvenio2009();
            o.setIddestinoconvenio(rs.getInt("iddestinoconvenio"));
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setIdorigen(rs.getInt("idorigen"));
            o.setIddestino(rs.getInt("iddestino"));
            o.setIdmoneda(rs.getInt("idmoneda"));
            o.setRecorridoporaplicar(rs.getInt("recorridoporaplicar"));
            o.setTiempoentreganormal(rs.getInt("tiempoentreganormal"));
            o.setTiempoentregaexpress(rs.getInt("tiempoentregaexpress"));
            o.setTiemporegresoevi(rs.getInt("tiemporegresoevi"));
            o.setCustodia(rs.getInt("custodia"));
            o.setDobleoperador(rs.getInt("dobleoperador"));
            o.setCapufe(rs.getDouble("capufe"));
            o.setOtraslineas(rs.getDouble("otraslineas"));
            o.setFerry(rs.getDouble("ferry"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdoficina(rs.getString("idoficina"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a joined row: reads this table's columns under the current alias, then,
     * if joins remain, hands the same row to the next join's DAO and adds its own model to the map
     * that DAO returns. The last DAO in the chain creates the ModelMap, so models are added from
     * the final join back to the first, each under its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;

        Destinosconvenio2009 o = null;

        if (rs == null || join == null) {
            return null;
        }

        String alias = null;

        // actual is null only on the first call from findBy, and the first join in the iterator
        // then supplies the alias; if neither is available, alias stays null and the labels read
        // become "null.column".
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
        
        // Columns are read by the label alias.column, so the join SQL must expose them under those
        // qualified labels. index is not used for reading and only counts the 18 columns consumed:
        // starting at 1, it reaches 19 before being passed on.
        o = new Destinosconvenio2009();
        o.setIddestinoconvenio(rs.getInt(alias + ".iddestinoconvenio"));
        index++;
        o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
        index++;
        o.setIdorigen(rs.getInt(alias + ".idorigen"));
        index++;
        o.setIddestino(rs.getInt(alias + ".iddestino"));
        index++;
        o.setIdmoneda(rs.getInt(alias + ".idmoneda"));
        index++;
        o.setRecorridoporaplicar(rs.getInt(alias + ".recorridoporaplicar"));
        index++;
        o.setTiempoentreganormal(rs.getInt(alias + ".tiempoentreganormal"));
        index++;
        o.setTiempoentregaexpress(rs.getInt(alias + ".tiempoentregaexpress"));
        index++;
        o.setTiemporegresoevi(rs.getInt(alias + ".tiemporegresoevi"));
        index++;
        o.setCustodia(rs.getInt(alias + ".custodia"));
        index++;
        o.setDobleoperador(rs.getInt(alias + ".dobleoperador"));
        index++;
        o.setCapufe(rs.getDouble(alias + ".capufe"));
        index++;
        o.setOtraslineas(rs.getDouble(alias + ".otraslineas"));
        index++;
        o.setFerry(rs.getDouble(alias + ".ferry"));
        index++;
        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        index++;
        o.setFechamod(rs.getDate(alias + ".fechamod"));
        index++;
        o.setHoramod(rs.getTime(alias + ".horamod"));
        index++;
        o.setIdoficina(rs.getString(alias + ".idoficina"));
        index++;
    
        // The iterator is shared along the chain, so each DAO consumes exactly one join entry and
        // passes the rest on; the next DAO class is created through the Guice injector.
        if (join.hasNext()) {
            Join j = join.next();
            if(j.getDao() != null){
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            
        }else{
            mc = new ModelMap(new HashMap<>());
        }
        
        // Added after the recursive call returns, so the map already holds the models of every
        // later join.
        mc.addModel(alias, o);
        
        return mc;
    }
    
    /**
     * Builds a summary UPDATE listing only the columns whose value differs between before and
     * after, with the values inlined by DBUtils; returns an empty string when nothing differs.
     * Example: if only capufe went from 10.0 to 12.5, the text is built from "SET capufe = ?" plus
     * the key condition, with values 12.5, then the id and the office.
     */
    private String getShortUpdate(Destinosconvenio2009 before, Destinosconvenio2009 after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<Object>();
        // The prefix up to and including "SET " is both the start of the statement and, below, the
        // marker showing that no column was appended.
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 4);

        // Numeric fields are compared by value with !=, so a double that differs only in its last
        // digit still counts as changed.
        if (before.getIddestinoconvenio() != after.getIddestinoconvenio()) {
            temp = temp + "iddestinoconvenio = ?, ";
            lista.add(after.getIddestinoconvenio());
        }
        if (before.getIdconvenio() != after.getIdconvenio()) {
            temp = temp + "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }
        if (before.getIdorigen() != after.getIdorigen()) {
            temp = temp + "idorigen = ?, ";
            lista.add(after.getIdorigen());
        }
        if (before.getIddestino() != after.getIddestino()) {
            temp = temp + "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        if (before.getIdmoneda() != after.getIdmoneda()) {
            temp = temp + "idmoneda = ?, ";
            lista.add(after.getIdmoneda());
        }
        if (before.getRecorridoporaplicar() != after.getRecorridoporaplicar()) {
            temp = temp + "recorridoporaplicar = ?, ";
            lista.add(after.getRecorridoporaplicar());
        }
        if (before.getTiempoentreganormal() != after.getTiempoentreganormal()) {
            temp = temp + "tiempoentreganormal = ?, ";
            lista.add(after.getTiempoentreganormal());
        }
        if (before.getTiempoentregaexpress() != after.getTiempoentregaexpress()) {
            temp = temp + "tiempoentregaexpress = ?, ";
            lista.add(after.getTiempoentregaexpress());
        }
        if (before.getTiemporegresoevi() != after.getTiemporegresoevi()) {
            temp = temp + "tiemporegresoevi = ?, ";
            lista.add(after.getTiemporegresoevi());
        }
        if (before.getCustodia() != after.getCustodia()) {
            temp = temp + "custodia = ?, ";
            lista.add(after.getCustodia());
        }
        if (before.getDobleoperador() != after.getDobleoperador()) {
            temp = temp + "dobleoperador = ?, ";
            lista.add(after.getDobleoperador());
        }
        if (before.getCapufe() != after.getCapufe()) {
            temp = temp + "capufe = ?, ";
            lista.add(after.getCapufe());
        }
        if (before.getOtraslineas() != after.getOtraslineas()) {
            temp = temp + "otraslineas = ?, ";
            lista.add(after.getOtraslineas());
        }
        if (before.getFerry() != after.getFerry()) {
            temp = temp + "ferry = ?, ";
            lista.add(after.getFerry());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates use equals when before has a value; the else branch catches a null before paired
        // with a non-null after. When both are null, no change is recorded.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // idoficina is compared by calling equals on before's value, so before must carry a
        // non-null office.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // Each appended column ends with ", ", which is trimmed before the key condition is added;
        // the key values come from after and go last to fill the two WHERE placeholders.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 4))) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE iddestinoconvenio = ? AND idoficina = ?";
            lista.add(after.getIddestinoconvenio());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }


}
