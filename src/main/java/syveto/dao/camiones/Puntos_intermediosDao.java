/*
 * Reads and writes rows of the camiones.puntos_intermedios table through JDBC, mapping each row to
 * a Puntos_intermedios model. Each method that reaches the database opens its own connection from
 * Persistencia for the injected server, binds parameters through PreparedParams, and closes result
 * set, statement and connection in a finally block. SQL failures are logged with the rendered
 * statement and turned into -1 or null rather than thrown. Most calls first store their rendered
 * SQL in lastQuery, which getLastQuery exposes until the next call on the same instance overwrites
 * it. Criteria queries share one pattern for building the WHERE clause, and getMapFromRS chains
 * with other DAOs to assemble joined rows.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Puntos_intermedios;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * dao para el modelo Puntos_intermedios
 */
public class Puntos_intermediosDao implements GenericDao<Puntos_intermedios> {

    /**
     * Instancia de Persistencia
     */
    protected Persistencia persistencia;

    /**
     * Servidor al que se desea conectar
     */
    protected String server;

    /**
     * Última consulta ejecutada
     */
    protected String lastQuery = "";
    
    /**
     * When true, create issues INSERT IGNORE instead of INSERT; the constructor resets it to
     * false.
     */
    protected boolean IGNORE = false;

    /**
     * Base text for getCount(CriteriaBuilder); any criteria are appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.puntos_intermedios";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.puntos_intermedios";

    /**
     * The single placeholder is bound to the model's idpuntos_intermedios.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.puntos_intermedios WHERE idpuntos_intermedios = ? ";

    /**
     * INSERT names no columns, so the nine placeholders must follow the table's column order after
     * the first column, which is passed as null; UPDATE writes the same nine columns and takes the
     * id as its tenth parameter.
     */
    private static final String
            INSERT = "INSERT INTO camiones.puntos_intermedios VALUES (null,?,?,?,?,?,?,?,?,?)",
            INSERT_IGNORE = "INSERT IGNORE INTO camiones.puntos_intermedios VALUES (null,?,?,?,?,?,?,?,?,?)",
            DELETE = "DELETE FROM camiones.puntos_intermedios WHERE idpuntos_intermedios = ? ",
            UPDATE = "UPDATE camiones.puntos_intermedios SET idruta = ?, idorigen = ?, iddestino = ?, idpunto_intermedio = ?, tipo = ?, kilometros = ?, prioridad = ?, estatus = ?, es_punto_logistico = ? WHERE idpuntos_intermedios = ?";

    /**
     * Guice supplies Persistencia and the server name bound as "Server13"; the name is only handed
     * to persistencia.connect on each call.
     */
    @Inject
    public Puntos_intermediosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Rendered SQL of the most recent call on this instance, or the change-only UPDATE after a
     * successful edit; it stays an empty string if that call failed before binding.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o and returns the generated key; when the driver returns no key row the result falls
     * back to the affected-row count from executeUpdate, and an SQLException gives -1. The id held
     * in o is not sent.
     */
    @Override
    public long create(Puntos_intermedios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(isIGNORE()) {
                // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to yield the new
                // id.
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // Binding order must match the VALUES placeholders: idruta fills placeholder 1 and
            // es_punto_logistico placeholder 9.
            int i = 1;
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getIdorigen());
            pp.setInt(i++, o.getIddestino());
            pp.setString(i++, o.getIdpunto_intermedio());
            pp.setInt(i++, o.getTipo());
            pp.setDouble(i++, o.getKilometros());
            pp.setInt(i++, o.getPrioridad());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getEs_punto_logistico());
            // The query text is rendered before executing so the error log in the catch shows the
            // exact statement that failed.
            if(isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key starts as the row count and is replaced by the first generated key, for example
            // 1 becomes 42 if the new row received id 42.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row with obj's id and returns the affected-row count, or -1 if no such row
     * exists or the update fails. The existing row is read first through find, on a separate
     * connection, so that a change-only statement can be logged afterwards.
     */
    @Override
    public int edit(Puntos_intermedios obj) {
        lastQuery = "";
        // find resets lastQuery and returns null both for a missing row and for a query error, so
        // both cases end in -1 without running the UPDATE.
        Puntos_intermedios original = find(obj);
        if(original != null) {
            Puntos_intermedios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdruta());
                pp.setInt(i++, o.getIdorigen());
                pp.setInt(i++, o.getIddestino());
                pp.setString(i++, o.getIdpunto_intermedio());
                pp.setInt(i++, o.getTipo());
                pp.setDouble(i++, o.getKilometros());
                pp.setInt(i++, o.getPrioridad());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getEs_punto_logistico());
                // The id is the tenth parameter, filling the WHERE clause; all nine other columns
                // are written even when unchanged.
                pp.setInt(i++, o.getIdpuntos_intermedios());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After execution lastQuery is replaced by the diff from getShortUpdate, so it
                    // lists only changed columns and is empty when nothing changed.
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
        }
        return -1;
    }

    /**
     * Deletes by idpuntos_intermedios only; no other field of o is read. Returns the number of
     * deleted rows, 0 when the id does not exist, or -1 on SQLException.
     */
    @Override
    public int remove(Puntos_intermedios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuntos_intermedios());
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
     * Looks up the row whose id matches o's id and returns a new model built from it; the passed
     * object itself is not filled in. Returns null for no match and for an SQLException alike.
     */
    @Override
    public Puntos_intermedios find(Puntos_intermedios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuntos_intermedios());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
     * Runs the join query described by jb and returns one ModelMap per row, keyed by join alias. A
     * null jb gives an empty list; any exception, including the RuntimeException from getMapFromRS
     * for a join without a dao, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // Criteria with bound values are joined with " WHERE "; without values the
                // criteria text is appended as is, so it must carry its own keywords.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() == null) {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                } else {
                    // Values are bound in list order starting at 1, matching the placeholders'
                    // left-to-right order in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row lets getMapFromRS consume the joins from the first one
                // again; the starting index 1 is only carried along the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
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
     * Same WHERE rules as the join variant but on SELECT * of this table: if getPreparedCriteria
     * yields "idruta = ?" with values [5], the statement becomes "SELECT * FROM
     * camiones.puntos_intermedios WHERE idruta = ?" with 5 bound. A null cb selects every row; an
     * SQLException yields null rather than an empty list.
     */
    @Override
    public List<Puntos_intermedios> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Puntos_intermedios o = null;
        List<Puntos_intermedios> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() == null) {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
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
     * The null argument resolves to the single-parameter findBy, so this is an unfiltered SELECT *
     * of the table; an error yields null.
     */
    @Override
    public List<Puntos_intermedios> findAll() {
        return findBy(null);
    }

    /**
     * query is the base statement and criteria are attached with the same WHERE rules as findBy.
     * Returns the first column of the first row, 0 if the result is empty, and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() == null) {
                    lastQuery = query + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * The null argument resolves to getCount(CriteriaBuilder), so this counts the whole table with
     * GET_COUNT.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's CURRENT_TIMESTAMP as a Timestamp, which is a Date; null if no
     * row comes back or on error. It leaves lastQuery untouched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Maps the row at rs's current position by column name, so the caller must already have called
     * next. Returns null only for a null rs.
     */
    @Override
    public Puntos_intermedios getEntityFromRS(ResultSet rs) throws SQLException {
        Puntos_intermedios o = null;
        if(rs != null) {
            o = new Puntos_intermedios();
            o.setIdpuntos_intermedios(rs.getInt("idpuntos_intermedios"));
            o.setIdruta(rs.getInt("idruta"));
            o.setIdorigen(rs.getInt("idorigen"));
            o.setIddestino(rs.getInt("iddestino"));
            o.setIdpunto_intermedio(rs.getString("idpunto_intermedio"));
            o.setTipo(rs.getInt("tipo"));
            o.setKilometros(rs.getDouble("kilometros"));
            o.setPrioridad(rs.getInt("prioridad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setEs_punto_logistico(rs.getInt("es_punto_logistico"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds one link of a join chain: reads this table's columns as "alias.column", then hands
     * the same iterator to the dao of the next join, whose call does the same. The last link
     * creates an empty ModelMap and each link adds its model under its alias on the way back. For
     * joins [p, r], this call takes p, the r dao finds no further join and returns a map holding
     * r, then p is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Puntos_intermedios o = null;
        if(rs != null && join != null) {
            String alias = null;
            // actual is null on the first call, which takes its alias from the first join; later
            // links receive their Join from the previous link.
            if(actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Puntos_intermedios();
            // index rises by ten here but is only passed on; these reads use column labels, not
            // positions.
            o.setIdpuntos_intermedios(rs.getInt(alias + ".idpuntos_intermedios"));index++;
            o.setIdruta(rs.getInt(alias + ".idruta"));index++;
            o.setIdorigen(rs.getInt(alias + ".idorigen"));index++;
            o.setIddestino(rs.getInt(alias + ".iddestino"));index++;
            o.setIdpunto_intermedio(rs.getString(alias + ".idpunto_intermedio"));index++;
            o.setTipo(rs.getInt(alias + ".tipo"));index++;
            o.setKilometros(rs.getDouble(alias + ".kilometros"));index++;
            o.setPrioridad(rs.getInt(alias + ".prioridad"));index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));index++;
            o.setEs_punto_logistico(rs.getInt(alias + ".es_punto_logistico"));index++;
            if(join.hasNext()) {
                Join j = join.next();
                // A join without a dao class aborts the whole row with a RuntimeException.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next dao is obtained from the Guice injector by class, so that class must be
                // resolvable there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Renders, for logging, an UPDATE holding only the columns whose values differ between before
     * and after. If only idruta changes from 3 to 7 and tipo from 1 to 2, the text is "UPDATE
     * camiones.puntos_intermedios SET idruta = ?, tipo = ?" plus the WHERE on the id, rendered
     * with 7, 2 and the id. Returns "" when nothing differs.
     */
    private String getShortUpdate(Puntos_intermedios before, Puntos_intermedios after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.puntos_intermedios SET ";
        // When called from edit, before was fetched by after's id, so this branch does not trigger
        // there.
        if(before.getIdpuntos_intermedios() != after.getIdpuntos_intermedios()) {
            temp += "idpuntos_intermedios = ?, ";
            lista.add(after.getIdpuntos_intermedios());
        }
        if(before.getIdruta() != after.getIdruta()) {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if(before.getIdorigen() != after.getIdorigen()) {
            temp += "idorigen = ?, ";
            lista.add(after.getIdorigen());
        }
        if(before.getIddestino() != after.getIddestino()) {
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        // equals is called on before's value, so before's idpunto_intermedio must not be null.
        if(!before.getIdpunto_intermedio().equals(after.getIdpunto_intermedio())) {
            temp += "idpunto_intermedio = ?, ";
            lista.add(after.getIdpunto_intermedio());
        }
        if(before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getKilometros() != after.getKilometros()) {
            temp += "kilometros = ?, ";
            lista.add(after.getKilometros());
        }
        if(before.getPrioridad() != after.getPrioridad()) {
            temp += "prioridad = ?, ";
            lista.add(after.getPrioridad());
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getEs_punto_logistico() != after.getEs_punto_logistico()) {
            temp += "es_punto_logistico = ?, ";
            lista.add(after.getEs_punto_logistico());
        }
        if(!temp.equals("UPDATE camiones.puntos_intermedios SET ")) {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpuntos_intermedios = ?";
            lista.add(after.getIdpuntos_intermedios());
        } else {
            return "";
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

    /**
     * Read by create on each call to choose between INSERT IGNORE and INSERT.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects every later create on this instance until changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
}
