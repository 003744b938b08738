/*
 * Stores and reads rows of the callcenter.ll_rastreo table over JDBC, turning each row into an
 * Ll_rastreo object and back. Every public operation opens its own connection from the injected
 * Persistencia using the server name, binds values through PreparedParams or setObject, and closes
 * the result set, statement and connection in its finally block. Failures are logged along with
 * the SQL text kept in lastQuery and come back as -1 or null instead of an exception. Join queries
 * walk a chain of DAOs through getMapFromRS, and each DAO fills its own alias in a shared
 * ModelMap.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Ll_rastreo;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Ll_rastreoDao implements GenericDao<Ll_rastreo> {
    
    /**
     * Gives a fresh connection to each call; nothing here keeps a connection open between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect; the constructor gets it from the binding named
     * Server13.
     */
    protected String server;
    /**
     * Holds the readable SQL of the latest operation on this instance, with its parameters filled
     * in, for the logs and for getLastQuery. Most operations reset it to an empty string first,
     * and calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    /**
     * Base texts for counting and listing; getCount and findBy append the criteria to them, either
     * after " WHERE " or directly.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.ll_rastreo";
	private static final String FIND_BY_BASE = "SELECT * FROM callcenter.ll_rastreo";
	private static final String FIND_BY_ID = "SELECT * FROM callcenter.ll_rastreo WHERE idll_rastreo = ? ";
	/**
	 * The first value is null and the five placeholders follow the order idservicioporllamada
	 * through observaciones; create reads the new id back from the generated keys.
	 */
	private static final String INSERT = "INSERT INTO callcenter.ll_rastreo VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM callcenter.ll_rastreo WHERE idll_rastreo = ? ";
	/**
	 * Placeholders run in the same order as the setters in edit, with the id bound last for the
	 * WHERE clause.
	 */
	private static final String UPDATE = "UPDATE callcenter.ll_rastreo SET idservicioporllamada = ?, cla_talon = ?, idstatus = ?, abreviacion = ?, observaciones = ? WHERE idll_rastreo = ?";


    /**
     * Guice builds the DAO with the Persistencia instance and the server name; nothing else is set
     * later.
     */
    @Inject
    public Ll_rastreoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Para poder acceder al query utilizado para lanzar el error.
     * @return 
     */
    public String getLastQuery() {
        // Empty after an operation that cleared it and failed before building the text, and also
        // after an edit whose values matched the stored row.
        return lastQuery;
    }

    /**
     * Inserts one row and returns its generated id, or the affected row count when the driver
     * returns no keys, or -1 on SQLException. Example: an insert that gets id 57 returns 57; if
     * getGeneratedKeys is empty it returns 1, the count from executeUpdate. The id field of o is
     * not read.
     */
    @Override
    public long create(Ll_rastreo o) {
        // Cleared so that a failure before the text is built does not leave the previous
        // operation's query in the log.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys to return the id assigned to
            // the null first column.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdservicioporllamada());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdstatus());
            pp.setString(i++, o.getAbreviacion());
            pp.setString(i++, o.getObservaciones());
            // Built before executing so that a failing statement is logged with its full text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the row count and is replaced by the key below when one comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // The log carries the query text from lastQuery and the current stack trace; the -1
            // return is how callers see the failure.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Closed in reverse order of opening, inside finally so it also runs after a return or
            // an exception.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Se hace update si la clave primaria de obj existe en la base de datos.
     * 
     * @param obj Objeto que se modificará de acuerdo al id existente.
     * @return Número de registros modificados. -1 si no se encontró la clave en la bd u ocurrió una exception.
     */
    @Override
    public int edit(Ll_rastreo obj) {
        // Updates the row that has obj's id only if find sees that row first. Returns the count
        // from executeUpdate, or -1 when the row is missing or the update throws. On success
        // lastQuery holds a short UPDATE that names only the columns that differ between the
        // stored row and obj.
        lastQuery = "";
        // find replaces lastQuery and opens and closes its own connection, so the read and the
        // write run on two separate connections.
        Ll_rastreo original = find(obj);
        if (original != null) {
            Ll_rastreo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                        pp.setLong(i++, o.getIdservicioporllamada());
                        pp.setString(i++, o.getCla_talon());
                        pp.setInt(i++, o.getIdstatus());
                        pp.setString(i++, o.getAbreviacion());
                        pp.setString(i++, o.getObservaciones());
                // Bound sixth, matching the WHERE placeholder that ends UPDATE.
                pp.setInt(i++, o.getIdll_rastreo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more here, so the full UPDATE text is
                // swapped for the short one; when no column changed, that gives an empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            // Also reached when find caught an SQLException and returned null.
            return -1;
        }
    }

    /**
     * Método que ejecutará un DELETE según la clave primaria de la entidad enviada como parámetro.
     *
     * @param o
     * @return
     */
    @Override
    public int remove(Ll_rastreo o) {
        // Deletes by the id of o only and ignores the other fields. Returns the deleted row count,
        // 0 if the id is absent, or -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                    pp.setInt(i++, o.getIdll_rastreo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Método que ejecutará una consulta.
     *
     * @param o
     * @return
     */
    @Override
    public Ll_rastreo find(Ll_rastreo o) {
        // Looks up by the id of o and returns a new object built from the row, or null when no row
        // matches or the query fails; the caller's object is not changed.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                    pp.setInt(i++, o.getIdll_rastreo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Método que ejecutará una consulta con joins.
     *
     * @param cb
     * @param jb
     * @return
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list comes back without
        // touching the database.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        int i;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no criteria runs the join as is; criteria with values adds " WHERE "
            // before the prepared criteria; criteria with no values appends its text directly, so
            // that text must begin with its own keyword and spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the order of the ? marks
                    // in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() 
                                    + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the joins, so for every row the chain of
                // DAOs starts again with the first join's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Método usado para ejecutar una consulta solo a una tabla.
     *
     * @param cb
     * @return
     */
    @Override
    public List<Ll_rastreo> findBy(CriteriaBuilder cb) {
            // Handles criteria the same way as the join version but over FIND_BY_BASE, and maps
            // each row with getEntityFromRS. Returns null on SQLException and an empty list when
            // nothing matches.
            lastQuery = "";
            int i;
            Ll_rastreo o = null;
            List<Ll_rastreo> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
                i = 1;

                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), 
                                            cb.getValuesList());
                    } else {
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = FIND_BY_BASE;
                }

                rs = ps.executeQuery();
                while (rs.next()) {
                    o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }

    /**
     * Método usado para ejecutar una consulta solo a una tabla. Todos los registros de una tabla.
     *
     * @return
     */
    @Override
    public List<Ll_rastreo> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no WHERE.
        return findBy(null);
    }

    /**
     * Cuenta los registros de la query indicada, aplicando el criteria especificado.
     *
     * @param cb
     * @param query
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // Counts with any query whose first column is the count, adding the criteria the same way
        // findBy does. Returns 0 when the query gives no row and -1 on SQLException. Example: with
        // values [5] and criteria text "idstatus = ?", getCount(cb) runs GET_COUNT + " WHERE
        // idstatus = ?" with 5 bound.
        lastQuery = "";
        int i;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                                    query + " WHERE " + cb.getPreparedCriteria(), 
                                    cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Método usado para contar todas las entidades que encuentra con el criteria especificado.
     *
     * @param cb
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses GET_COUNT; getCount() passes null here so the whole table is counted.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene la cuenta de todos los registros de la tabla.
     * @return 
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server rather than the JVM clock, on its own connection,
     * and returns null if no row comes back or the query fails. lastQuery is left untouched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by plain column labels, so it fits only result sets from this table's
     * SELECT * queries. The caller must already have moved the cursor with next. A null result set
     * gives null.
     */
    @Override
    public Ll_rastreo getEntityFromRS(ResultSet rs) throws SQLException {
        Ll_rastreo o = null;
        if (rs != null) {
            o = new Ll_rastreo();
                    o.setIdll_rastreo(rs.getInt("idll_rastreo"));
                    o.setIdservicioporllamada(rs.getLong("idservicioporllamada"));
                    o.setCla_talon(rs.getString("cla_talon"));
                    o.setIdstatus(rs.getInt("idstatus"));
                    o.setAbreviacion(rs.getString("abreviacion"));
                    o.setObservaciones(rs.getString("observaciones"));

        } else {
            return null;
        }
        return o;
    }
    
    /**
     * Builds one ModelMap per join row by recursion. On the first call actual is null, so this DAO
     * takes the first Join from the iterator for its alias. If more joins remain, it takes the
     * next one, gets that join's DAO from the injector and calls it with that Join as actual, so
     * the callee uses that alias without moving the iterator on. The deepest call creates the map,
     * and each level adds its object under its alias as the calls return. Returns null when rs or
     * join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
        throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ll_rastreo o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Ll_rastreo();
                    // Columns are read by alias-qualified labels such as alias + ".cla_talon", so
                    // the join SQL must expose them under those names. The index count grows by
                    // six here and is only passed on to the next DAO.
                    o.setIdll_rastreo(rs.getInt(alias + ".idll_rastreo"));
                    index++;
                    o.setIdservicioporllamada(rs.getLong(alias + ".idservicioporllamada"));
                    index++;
                    o.setCla_talon(rs.getString(alias + ".cla_talon"));
                    index++;
                    o.setIdstatus(rs.getInt(alias + ".idstatus"));
                    index++;
                    o.setAbreviacion(rs.getString(alias + ".abreviacion"));
                    index++;
                    o.setObservaciones(rs.getString(alias + ".observaciones"));
                    index++;
                    
                    if (join.hasNext()) {
                        Join j = join.next();
                        // A Join without a DAO class cannot be mapped, so the whole row fails at
                        // once; findBy catches this and returns null.
                        if (j.getDao() == null) {
                            throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                        }
                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs, index, join, j);
                    } else {
                        mc = new ModelMap(new HashMap<String, Object>());
                    }
            
                    // Added after the deeper DAOs return, so the map ends up with one entry per
                    // alias in the chain.
                    mc.addModel(alias, o);
        }
        return mc;
    }

    // Arma un UPDATE solo con los campos que cambiaron, para registrarlo como último query.
    private String getShortUpdate(Ll_rastreo before, Ll_rastreo after) throws SQLException {
            // Compares the stored row with the new values field by field, numbers with != and
            // strings with equals, and lists only the columns that differ, with their new values.
            // Example: if only idstatus moved from 1 to 3 on id 9, the result is an UPDATE setting
            // idstatus to 3 where idll_rastreo is 9, with the values filled in by DBUtils.
            ArrayList<Object> lista = new ArrayList<>();
            String temp = "UPDATE callcenter.ll_rastreo SET ";
            // When called from edit, before comes from find on after's own id, so this branch does
            // not fire there.
            if (before.getIdll_rastreo() != after.getIdll_rastreo()) 
            {
                temp += "idll_rastreo = ?, ";
                lista.add(after.getIdll_rastreo());
            }
            if (before.getIdservicioporllamada() != after.getIdservicioporllamada()) 
            {
                temp += "idservicioporllamada = ?, ";
                lista.add(after.getIdservicioporllamada());
            }
            if (!before.getCla_talon().equals(after.getCla_talon())) 
            {
                temp += "cla_talon = ?, ";
                lista.add(after.getCla_talon());
            }
            if (before.getIdstatus() != after.getIdstatus()) 
            {
                temp += "idstatus = ?, ";
                lista.add(after.getIdstatus());
            }
            if (!before.getAbreviacion().equals(after.getAbreviacion())) 
            {
                temp += "abreviacion = ?, ";
                lista.add(after.getAbreviacion());
            }
            if (!before.getObservaciones().equals(after.getObservaciones())) 
            {
                temp += "observaciones = ?, ";
                lista.add(after.getObservaciones());
            }
            // If the text still equals the prefix, nothing changed. Otherwise the trailing ", "
            // (two characters) is cut before the WHERE is added, and the id is appended last to
            // match it.
            if(!temp.equals("UPDATE callcenter.ll_rastreo SET ")) {
                temp = temp.substring(0, temp.length() - 2);
                temp += " WHERE idll_rastreo = ?";
                lista.add(after.getIdll_rastreo());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
            // An empty string shows callers of getLastQuery that the update changed no values.
            return "";
    }
}
