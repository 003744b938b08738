/*
 * Maps rows of the clientes.destinos_promocionconvMensajeriatemp_tyc table to and from
 * Destinos_promocionconvMensajeriatemp_tyc objects through plain JDBC, with insert, update,
 * delete, key lookup, criteria and join queries, and counts. Every public operation opens its own
 * connection from the injected Persistencia for the configured server, binds parameters through
 * PreparedParams, and closes the result set, statement and connection in a finally block. Most
 * operations first reset the shared lastQuery field and then fill it with the rendered SQL, so the
 * text can be logged when an SQLException is caught. Failures are logged rather than thrown, and
 * the caller sees -1 or null instead.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Destinos_promocionconvMensajeriatemp_tyc;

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
 * The five columns idconvenio, versionconv, idpromocion, idciudaddestino and idpersonalmod
 * together act as the row key in every lookup, update and delete below.
 */
public class Destinos_promocionconvMensajeriatemp_tycDao implements GenericDao<Destinos_promocionconvMensajeriatemp_tyc>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared mutable text of the last statement run by this instance; each call overwrites it, so
     * it must be read right after the operation of interest.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; the constructor starts it as false.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.destinos_promocionconvMensajeriatemp_tyc";
    private static final String FIND_BY_BASE ="SELECT * FROM clientes.destinos_promocionconvMensajeriatemp_tyc";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.destinos_promocionconvMensajeriatemp_tyc WHERE idconvenio = ? "
            + "AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ? AND idpersonalmod = ? ";
    /**
     * Positional VALUES with eight placeholders, so the bind order in create must follow the
     * table's column order: idconvenio, versionconv, idpromocion, idciudaddestino, idzona,
     * idpersonalmod, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO clientes.destinos_promocionconvMensajeriatemp_tyc VALUES (?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.destinos_promocionconvMensajeriatemp_tyc VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.destinos_promocionconvMensajeriatemp_tyc WHERE idconvenio = ? "
            + "AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ? AND idpersonalmod = ? ";
    /**
     * Only the three non-key columns are set; the five key columns come after them in the WHERE
     * clause, which fixes the bind order used in edit.
     */
    private static final String UPDATE = "UPDATE clientes.destinos_promocionconvMensajeriatemp_tyc SET idzona = ?, fecha = ?, "
            + "hora = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ? AND idpersonalmod = ?";

    /**
     * The server name injected under "Server13" is passed to persistencia.connect on every call,
     * so all operations of this instance target the same server.
     */
    @Inject
    public Destinos_promocionconvMensajeriatemp_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Destinos_promocionconvMensajeriatemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try, so the finally block that closes it only runs
        // once the connection exists.
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setInt(i++, o.getIdzona());
            pp.setInt(i++, o.getIdpersonalmod());
            // java.util.Date values are converted to java.sql.Date and Time through getTime(); a
            // null date or time is bound as null rather than failing.
            pp.setDate(i++, o.getFecha()!=null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora()!=null ? new Time(o.getHora().getTime()) : null);
            
            if (isIGNORE()) {
                // The statement text is rendered before execution so the catch block can log
                // exactly what was attempted.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // executeUpdate returns the number of affected rows, not a generated key: 1 for a
            // normal insert, and 0 when INSERT IGNORE skips a row with a duplicate key. -1 is
            // returned only after a logged SQLException.
            long key = ps.executeUpdate();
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
    
    @Override
    public int edit(Destinos_promocionconvMensajeriatemp_tyc obj) {
        lastQuery = "";
        // The current row is loaded first; when no row matches the key (or the lookup fails), no
        // UPDATE is sent and -1 is returned. find also resets lastQuery, which is rebuilt below.
        Destinos_promocionconvMensajeriatemp_tyc original = find(obj);
        if (original != null) {
            Destinos_promocionconvMensajeriatemp_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;
                // Bind order is the three SET values first and then the five key values, matching
                // the placeholder order of UPDATE.
                pp.setInt(i++, o.getIdzona());
                pp.setDate(i++, o.getFecha()!=null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora()!=null ? new Time(o.getHora().getTime()) : null);
                
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdciudaddestino());
                pp.setInt(i++, o.getIdpersonalmod());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update lastQuery is replaced by a statement that names only
                // the columns that differ from the stored row; it becomes "" when nothing changed,
                // even though the UPDATE still ran.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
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

    @Override
    public int remove(Destinos_promocionconvMensajeriatemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setInt(i++, o.getIdpersonalmod());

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

    @Override
    public Destinos_promocionconvMensajeriatemp_tyc find(Destinos_promocionconvMensajeriatemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setInt(i++, o.getIdpersonalmod());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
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
    * Funcion utilizada para ejecutar queries con JOINS.
    * Devuelve ModelMap, con los modelos de cada tabla del join agrupados por alias.
    * @param cb CriteriaBuilder con los atributos que tendrá la consulta.
    * @param jb JoinBuilder que contiene la instrucción a ejecutar
    * @return Lista (Tipo ModelMap) de los objetos después de ejecutar el Query.
    */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without connecting to the database and without
        // resetting lastQuery.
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
            // " WHERE " is added only when the criteria carry bound values; otherwise the criteria
            // text is appended as it is, which lets a criteria with no values add a clause such as
            // an ordering or nothing at all. Example: values [5] and criteria "a.idconvenio = ?"
            // give "<join text> WHERE a.idconvenio = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, so their order must match the
                    // placeholders of getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts the join chain again with a fresh iterator and no current join,
                // so the first Join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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

    @Override
    public List<Destinos_promocionconvMensajeriatemp_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Destinos_promocionconvMensajeriatemp_tyc o = null;
        List<Destinos_promocionconvMensajeriatemp_tyc> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means no rows matched; null is returned only after a logged
            // SQLException.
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

    @Override
    public List<Destinos_promocionconvMensajeriatemp_tyc> findAll() {
        return findBy(null);
    }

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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table matching the criteria; a null criteria counts every row.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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

    @Override
    public Destinos_promocionconvMensajeriatemp_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Destinos_promocionconvMensajeriatemp_tyc o = null;
        if (rs != null) {
            o = new Destinos_promocionconvMensajeriatemp_tyc();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdciudaddestino(rs.getInt("idciudaddestino"));
            o.setIdzona(rs.getInt("idzona"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Destinos_promocionconvMensajeriatemp_tyc o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Destinos_promocionconvMensajeriatemp_tyc();
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            index++;
            
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            index++;
            
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;
            
            o.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino"));
            index++;
            
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;
            
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Every Join after the first must name a DAO class, or mapping stops with this
                    // RuntimeException.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the recursive call returns, so the map is created by the
            // last DAO in the chain and filled from the end of the chain back to the start.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose values differ between the stored row
     * and the new object, for lastQuery. When called from edit, the stored row was found by the
     * same key, so only idzona, fecha and hora can differ. Example: stored idzona 3 and new idzona
     * 4 with equal dates give "UPDATE ... SET idzona = 4 WHERE ..." with the key values filled in.
     */
    private String getShortUpdate(Destinos_promocionconvMensajeriatemp_tyc before, Destinos_promocionconvMensajeriatemp_tyc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.destinos_promocionconvMensajeriatemp_tyc SET ";
        // int fields are compared with !=, which compares values because the getters feed setInt
        // as primitive ints.
        if (before.getIdconvenio()!= after.getIdconvenio()) {
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }
        if (before.getVersionconv()!= after.getVersionconv()) {
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }
        if (before.getIdpromocion()!= after.getIdpromocion()) {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }
        if (before.getIdciudaddestino()!= after.getIdciudaddestino()) {
            temp += "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        }
        if (before.getIdzona()!= after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if (before.getIdpersonalmod()!= after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // The first branch covers a non-null stored date that differs from the new one, including
        // a new null. The second covers a null stored date with a non-null new one. Two nulls add
        // nothing.
        if (before.getFecha()!= null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // When no column differed the SET list is empty and "" is returned instead of an invalid
        // statement.
        if (!temp.equals("UPDATE clientes.destinos_promocionconvMensajeriatemp_tyc SET ")) {
            // Drops the trailing ", " left by the last SET entry.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ? AND idpersonalmod = ?";
            // Key values for the WHERE clause are appended after the SET values, in the same order
            // as the placeholders.
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdciudaddestino());
            lista.add(after.getIdpersonalmod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read by create on each call to choose between INSERT and INSERT IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only create calls made after it is set; the flag stays until it is changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
