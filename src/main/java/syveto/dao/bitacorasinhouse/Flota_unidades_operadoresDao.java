/*
 * Stores and reads rows of the bitacorasinhouse.flota_unidades_operadores table as
 * Flota_unidades_operadores objects through plain JDBC. Each public database call opens its own
 * connection from persistencia for the configured server and closes the statement, result set and
 * connection in a finally block. Writes bind the fifteen data columns in one fixed order, shared
 * by INSERT, UPDATE and getShortUpdate. Reads map rows back either by bare column names in
 * getEntityFromRS or by alias-qualified names for joined queries in getMapFromRS. Most operations
 * clear lastQuery on entry and then store a readable form of the statement with its values, which
 * is logged on SQLException and returned by getLastQuery. The CRUD, finder and count methods catch
 * SQL errors, log them and return -1 or null instead of throwing.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Flota_unidades_operadores;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao so it can be called through the generic interface and also be reached from
 * a Join during joined reads. One instance keeps lastQuery and IGNORE between calls, so every
 * caller using the same instance sees and changes that state.
 */
public class Flota_unidades_operadoresDao implements GenericDao<Flota_unidades_operadores> {

    /**
     * Source of connections. connect(server) is called once per operation, and that connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to persistencia.connect, injected under the name Server23. Every statement in
     * this class goes to that one server.
     */
    protected String server;
    /**
     * Readable form of the last statement built, with its parameter values filled in. It is read
     * by getLastQuery and passed to the logger on failure, and most operations reset it to an
     * empty string first.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT. It stays set for later create calls
     * on the same instance until setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    /**
     * Base text for counting rows. getCount appends the criteria text after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.flota_unidades_operadores";
    /**
     * Base SELECT for findBy(CriteriaBuilder). Criteria text is appended to it, with or without a
     * WHERE depending on whether the criteria carry values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.flota_unidades_operadores";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.flota_unidades_operadores WHERE id_flota_unidad_operadores = ? ";
    /**
     * The first column gets null so the database supplies the key, which create reads back. The
     * fifteen placeholders must match the fifteen setter calls in create, in the table's column
     * order.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.flota_unidades_operadores VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Same column layout as INSERT. With MySQL's IGNORE, a row that would break a unique key is
     * skipped instead of raising an error, so executeUpdate reports zero rows and no key comes
     * back.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.flota_unidades_operadores VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.flota_unidades_operadores WHERE id_flota_unidad_operadores = ? ";
    /**
     * Sixteen placeholders: the fifteen data columns in INSERT order, then the id in the WHERE
     * clause, which edit binds last.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.flota_unidades_operadores SET id_bitacora_operadores = ?, id_unidad = ?, id_personal_operador = ?, id_tipo_operador = ?, hora_entrada_lun_vie = ?, hora_salida_lun_vie = ?, hora_entrada_sab = ?, hora_salida_sab = ?, hora_entrada_dom = ?, hora_salida_dom = ?, horas_lun_vie = ?, horas_sab = ?, horas_dom = ?, horas_semanales = ?, status = ? WHERE id_flota_unidad_operadores = ?";

    /**
     * Built by Guice. IGNORE starts false, so create runs a plain INSERT until setIGNORE(true) is
     * called.
     */
    @Inject
    public Flota_unidades_operadoresDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    
    /**
     * Meaningful only right after a call on this instance. After a successful edit it holds the
     * short update that lists only the changed columns, or an empty string if nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    
    /**
     * Inserts o and returns the generated key. If the driver returns no key row, the executeUpdate
     * row count is returned instead, and -1 means an SQLException was logged. Example: a plain
     * insert that creates row 42 first sets key to 1 from the row count, then replaces it with 42
     * from getGeneratedKeys.
     */
    @Override
    public long create(Flota_unidades_operadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed in both branches, or getGeneratedKeys below would
            // have nothing to read.
            if(isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }
            else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // i counts JDBC parameter positions from 1, and each i++ moves to the next
            // placeholder. The order of these calls is therefore the column order of the table.
            int i = 1;
            pp.setInt(i++, o.getId_bitacora_operadores());
            pp.setInt(i++, o.getId_unidad());
            pp.setInt(i++, o.getId_personal_operador());
            pp.setInt(i++, o.getId_tipo_operador());
            // The java.util.Date value becomes a java.sql.Time built from its epoch milliseconds,
            // so it binds as a TIME. A null value is passed as null.
            pp.setTime(i++, o.getHora_entrada_lun_vie() != null ? new Time(o.getHora_entrada_lun_vie().getTime()) : null);
            pp.setTime(i++, o.getHora_salida_lun_vie() != null ? new Time(o.getHora_salida_lun_vie().getTime()) : null);
            pp.setTime(i++, o.getHora_entrada_sab() != null ? new Time(o.getHora_entrada_sab().getTime()) : null);
            pp.setTime(i++, o.getHora_salida_sab() != null ? new Time(o.getHora_salida_sab().getTime()) : null);
            pp.setTime(i++, o.getHora_entrada_dom() != null ? new Time(o.getHora_entrada_dom().getTime()) : null);
            pp.setTime(i++, o.getHora_salida_dom() != null ? new Time(o.getHora_salida_dom().getTime()) : null);
            // The hour totals are bound exactly as held in o. Nothing here recomputes
            // horas_semanales from the daily values.
            pp.setDouble(i++, o.getHoras_lun_vie());
            pp.setDouble(i++, o.getHoras_sab());
            pp.setDouble(i++, o.getHoras_dom());
            pp.setDouble(i++, o.getHoras_semanales());
            pp.setInt(i++, o.getStatus());
            // lastQuery is built before execution, so the log written on failure shows the
            // statement that failed.
            if(isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }
            else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // The row count is kept as the fallback result in case no generated key is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            //Obtiene la llave primaria generada por la base de datos
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Updates the row whose id matches obj, writing all fifteen data columns from obj, and returns
     * the affected row count. It returns -1 when no row with that id exists or when an
     * SQLException occurs. It first loads the stored row through find, which opens and closes its
     * own connection, so each edit uses two connections in turn.
     */
    @Override
    public int edit(Flota_unidades_operadores obj) {
        lastQuery = "";
        //Obtiene el objeto viejo tal como se halla en la base de datos
        Flota_unidades_operadores original = this.find(obj);
        // When the row is missing, no UPDATE runs, and lastQuery still holds the SELECT issued by
        // find.
        if (original != null) {
            Flota_unidades_operadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_bitacora_operadores());
                pp.setInt(i++, o.getId_unidad());
                pp.setInt(i++, o.getId_personal_operador());
                pp.setInt(i++, o.getId_tipo_operador());
                pp.setTime(i++, o.getHora_entrada_lun_vie() != null ? new Time(o.getHora_entrada_lun_vie().getTime()) : null);
                pp.setTime(i++, o.getHora_salida_lun_vie() != null ? new Time(o.getHora_salida_lun_vie().getTime()) : null);
                pp.setTime(i++, o.getHora_entrada_sab() != null ? new Time(o.getHora_entrada_sab().getTime()) : null);
                pp.setTime(i++, o.getHora_salida_sab() != null ? new Time(o.getHora_salida_sab().getTime()) : null);
                pp.setTime(i++, o.getHora_entrada_dom() != null ? new Time(o.getHora_entrada_dom().getTime()) : null);
                pp.setTime(i++, o.getHora_salida_dom() != null ? new Time(o.getHora_salida_dom().getTime()) : null);
                pp.setDouble(i++, o.getHoras_lun_vie());
                pp.setDouble(i++, o.getHoras_sab());
                pp.setDouble(i++, o.getHoras_dom());
                pp.setDouble(i++, o.getHoras_semanales());
                pp.setInt(i++, o.getStatus());
                // The id is bound last because it fills the placeholder in the WHERE clause.
                pp.setInt(i++, o.getId_flota_unidad_operadores());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                //Genera un query con los valores modificados por set
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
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
            return -1;
        }
    }

    /**
     * Deletes by the id of o alone and ignores its other fields. Returns the deleted row count, 0
     * when no row had that id, or -1 on SQLException.
     */
    @Override
    public int remove(Flota_unidades_operadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_flota_unidad_operadores());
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
     * Loads the row with o's id and returns a new object built from it; o itself is not filled in.
     * Returns null both when no row matches and when an SQLException was logged, so the result
     * alone cannot tell these apart.
     */
    @Override
    public Flota_unidades_operadores find(Flota_unidades_operadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_flota_unidad_operadores());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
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
     * Runs the SELECT text produced by jb, optionally followed by criteria from cb, and turns each
     * row into a ModelMap holding one model per join alias. A null jb gives an empty list without
     * touching the database. Any exception, including those thrown while building joined models,
     * gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The statement is finished in one of three ways: no criteria; criteria with bound
            // values placed after a WHERE; or criteria with no values, whose text is appended
            // directly with no space or keyword added.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the order of the ? marks
                    // in getPreparedCriteria.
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
                // A fresh iterator is taken for each row because getMapFromRS uses up joins as it
                // walks them. 1 is the starting column position.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
     * Builds the statement the same way as the join variant, but on FIND_BY_BASE, and maps each
     * row by bare column names. A null cb selects every row. The result is null when an
     * SQLException is logged and an empty list when nothing matches.
     */
    @Override
    public List<Flota_unidades_operadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Flota_unidades_operadores o = null;
        List<Flota_unidades_operadores> list = new ArrayList<>();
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
                o = this.getEntityFromRS(rs);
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
     * Passes null criteria, so it runs FIND_BY_BASE with no WHERE and, like findBy, returns null
     * on error.
     */
    @Override
    public List<Flota_unidades_operadores> findAll() {
        return this.findBy(null);
    }

    /**
     * Runs query plus the criteria and returns the integer in the first column of the first row.
     * It returns 0 when the query yields no row and -1 on SQLException. query is used as given, so
     * its first column must be the count.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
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
     * Counts the rows of this table that match cb. A null cb counts every row.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server's clock rather
     * than the JVM's. It does not touch lastQuery, and the fixed query text is what gets logged on
     * failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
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
    }

    /**
     * Copies the current row into a new object using unqualified column names, so it fits the
     * results of SELECT * on this table. By JDBC rules, SQL NULL reads as 0 for the int and double
     * columns and as null for the times. The caller must already have moved rs onto a row.
     */
    @Override
    public Flota_unidades_operadores getEntityFromRS(ResultSet rs) throws SQLException {
        Flota_unidades_operadores o = null;
        if (rs != null) {
            o = new Flota_unidades_operadores();
            o.setId_flota_unidad_operadores(rs.getInt("id_flota_unidad_operadores"));
            o.setId_bitacora_operadores(rs.getInt("id_bitacora_operadores"));
            o.setId_unidad(rs.getInt("id_unidad"));
            o.setId_personal_operador(rs.getInt("id_personal_operador"));
            o.setId_tipo_operador(rs.getInt("id_tipo_operador"));
            o.setHora_entrada_lun_vie(rs.getTime("hora_entrada_lun_vie"));
            o.setHora_salida_lun_vie(rs.getTime("hora_salida_lun_vie"));
            o.setHora_entrada_sab(rs.getTime("hora_entrada_sab"));
            o.setHora_salida_sab(rs.getTime("hora_salida_sab"));
            o.setHora_entrada_dom(rs.getTime("hora_entrada_dom"));
            o.setHora_salida_dom(rs.getTime("hora_salida_dom"));
            o.setHoras_lun_vie(rs.getDouble("horas_lun_vie"));
            o.setHoras_sab(rs.getDouble("horas_sab"));
            o.setHoras_dom(rs.getDouble("horas_dom"));
            o.setHoras_semanales(rs.getDouble("horas_semanales"));
            o.setStatus(rs.getInt("status"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Reads this table's columns for one join alias, then hands the same row to the DAO of the
     * next join. The last DAO in the chain creates the ModelMap, and each earlier one adds its
     * model as the calls return. actual is null on the first call, which takes its own Join from
     * the iterator; later calls receive the Join already taken by the previous DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Flota_unidades_operadores o = null;
        if (rs != null && join != null) {
            String alias = null;
            // Columns are read by alias-qualified name, so this alias must match the one used in
            // the SELECT built by JoinBuilder.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Flota_unidades_operadores();
            o.setId_flota_unidad_operadores(rs.getInt(alias + ".id_flota_unidad_operadores"));
            // index counts the columns passed so far. It is not used for reading here but is
            // handed on to the next DAO. Example: starting at 1, the sixteen increments leave 17
            // for the next join.
            index++;
            o.setId_bitacora_operadores(rs.getInt(alias + ".id_bitacora_operadores"));
            index++;
            o.setId_unidad(rs.getInt(alias + ".id_unidad"));
            index++;
            o.setId_personal_operador(rs.getInt(alias + ".id_personal_operador"));
            index++;
            o.setId_tipo_operador(rs.getInt(alias + ".id_tipo_operador"));
            index++;
            o.setHora_entrada_lun_vie(rs.getTime(alias + ".hora_entrada_lun_vie"));
            index++;
            o.setHora_salida_lun_vie(rs.getTime(alias + ".hora_salida_lun_vie"));
            index++;
            o.setHora_entrada_sab(rs.getTime(alias + ".hora_entrada_sab"));
            index++;
            o.setHora_salida_sab(rs.getTime(alias + ".hora_salida_sab"));
            index++;
            o.setHora_entrada_dom(rs.getTime(alias + ".hora_entrada_dom"));
            index++;
            o.setHora_salida_dom(rs.getTime(alias + ".hora_salida_dom"));
            index++;
            o.setHoras_lun_vie(rs.getDouble(alias + ".horas_lun_vie"));
            index++;
            o.setHoras_sab(rs.getDouble(alias + ".horas_sab"));
            index++;
            o.setHoras_dom(rs.getDouble(alias + ".horas_dom"));
            index++;
            o.setHoras_semanales(rs.getDouble(alias + ".horas_semanales"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            // The next Join's DAO class is resolved through the injector and called recursively
            // with the same rs and iterator. A join without a DAO class stops the read with a
            // RuntimeException.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // This is the last join in the chain, so the map is created here, and every
                // earlier DAO adds its model after this call returns. Example: joins aliased f
                // then u give one map with keys u and f, with u added first.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that names only the columns whose values differ between before and
     * after, bound with after's values, for use as lastQuery. It returns an empty string when
     * nothing differs. Ints and doubles are compared with !=; times are compared by equals, with
     * separate handling for null.
     */
    private String getShortUpdate(Flota_unidades_operadores before, Flota_unidades_operadores after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.flota_unidades_operadores SET ";

        // The id is compared too, but the WHERE clause below always uses after's id.
        if (before.getId_flota_unidad_operadores() != after.getId_flota_unidad_operadores()) {
            temp += "id_flota_unidad_operadores = ?, ";
            lista.add(after.getId_flota_unidad_operadores());
        }
        if (before.getId_bitacora_operadores() != after.getId_bitacora_operadores()) {
            temp += "id_bitacora_operadores = ?, ";
            lista.add(after.getId_bitacora_operadores());
        }
        if (before.getId_unidad() != after.getId_unidad()) {
            temp += "id_unidad = ?, ";
            lista.add(after.getId_unidad());
        }
        if (before.getId_personal_operador() != after.getId_personal_operador()) {
            temp += "id_personal_operador = ?, ";
            lista.add(after.getId_personal_operador());
        }
        if (before.getId_tipo_operador() != after.getId_tipo_operador()) {
            temp += "id_tipo_operador = ?, ";
            lista.add(after.getId_tipo_operador());
        }
        // The first branch catches a non-null before time that after lacks or differs from. The
        // else branch runs only when before is null or equal to after, and its inner test adds the
        // column only when exactly one side is null. So two equal times held in different objects
        // are not listed. Example: before null and after 08:00 adds the column; before 08:00 and
        // another 08:00 object adds nothing.
        if (before.getHora_entrada_lun_vie() != null && !before.getHora_entrada_lun_vie().equals(after.getHora_entrada_lun_vie())) {
            temp += "hora_entrada_lun_vie = ?, ";
            lista.add(after.getHora_entrada_lun_vie());
        } else if (before.getHora_entrada_lun_vie() != after.getHora_entrada_lun_vie()) {
            if(before.getHora_entrada_lun_vie() == null || after.getHora_entrada_lun_vie() == null) {
                temp += "hora_entrada_lun_vie = ?, ";
                lista.add(after.getHora_entrada_lun_vie());
            }
        }
        if (before.getHora_salida_lun_vie() != null && !before.getHora_salida_lun_vie().equals(after.getHora_salida_lun_vie())) {
            temp += "hora_salida_lun_vie = ?, ";
            lista.add(after.getHora_salida_lun_vie());
        } else if (before.getHora_salida_lun_vie() != after.getHora_salida_lun_vie()) {
            if(before.getHora_salida_lun_vie() == null || after.getHora_salida_lun_vie() == null) {
                temp += "hora_salida_lun_vie = ?, ";
                lista.add(after.getHora_salida_lun_vie());
            }
        }
        if (before.getHora_entrada_sab() != null && !before.getHora_entrada_sab().equals(after.getHora_entrada_sab())) {
            temp += "hora_entrada_sab = ?, ";
            lista.add(after.getHora_entrada_sab());
        } else if (before.getHora_entrada_sab() != after.getHora_entrada_sab()) {
            if(before.getHora_entrada_sab() == null || after.getHora_entrada_sab() == null) {
                temp += "hora_entrada_sab = ?, ";
                lista.add(after.getHora_entrada_sab());
            }
        }
        if (before.getHora_salida_sab() != null && !before.getHora_salida_sab().equals(after.getHora_salida_sab())) {
            temp += "hora_salida_sab = ?, ";
            lista.add(after.getHora_salida_sab());
        } else if (before.getHora_salida_sab() != after.getHora_salida_sab()) {
            if(before.getHora_salida_sab() == null || after.getHora_salida_sab() == null) {
                temp += "hora_salida_sab = ?, ";
                lista.add(after.getHora_salida_sab());
            }
        }
        if (before.getHora_entrada_dom() != null && !before.getHora_entrada_dom().equals(after.getHora_entrada_dom())) {
            temp += "hora_entrada_dom = ?, ";
            lista.add(after.getHora_entrada_dom());
        } else if (before.getHora_entrada_dom() != after.getHora_entrada_dom()) {
            if(before.getHora_entrada_dom() == null || after.getHora_entrada_dom() == null) {
                temp += "hora_entrada_dom = ?, ";
                lista.add(after.getHora_entrada_dom());
            }
        }
        if (before.getHora_salida_dom() != null && !before.getHora_salida_dom().equals(after.getHora_salida_dom())) {
            temp += "hora_salida_dom = ?, ";
            lista.add(after.getHora_salida_dom());
        } else if (before.getHora_salida_dom() != after.getHora_salida_dom()) {
            if(before.getHora_salida_dom() == null || after.getHora_salida_dom() == null) {
                temp += "hora_salida_dom = ?, ";
                lista.add(after.getHora_salida_dom());
            }
        }
        // Doubles are compared with exact inequality, so any difference in their values lists the
        // column.
        if (before.getHoras_lun_vie() != after.getHoras_lun_vie()) {
            temp += "horas_lun_vie = ?, ";
            lista.add(after.getHoras_lun_vie());
        }
        if (before.getHoras_sab() != after.getHoras_sab()) {
            temp += "horas_sab = ?, ";
            lista.add(after.getHoras_sab());
        }
        if (before.getHoras_dom() != after.getHoras_dom()) {
            temp += "horas_dom = ?, ";
            lista.add(after.getHoras_dom());
        }
        if (before.getHoras_semanales() != after.getHoras_semanales()) {
            temp += "horas_semanales = ?, ";
            lista.add(after.getHoras_semanales());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }

        // Every listed column leaves a trailing comma and space, which substring removes before
        // the WHERE is added. Example: SET status = ?, becomes SET status = ?.
        if (!temp.equals("UPDATE bitacorasinhouse.flota_unidades_operadores SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_flota_unidad_operadores = ?";
            lista.add(after.getId_flota_unidad_operadores());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    /**
     * Read twice inside create: once to pick the statement and once to build lastQuery.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Set this before create to choose between INSERT and INSERT IGNORE.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
