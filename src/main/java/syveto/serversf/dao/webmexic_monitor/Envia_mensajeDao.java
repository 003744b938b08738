/*
 * Reads and writes rows of the webmexic_monitor.envia_mensaje table over plain JDBC, mapping each
 * row to an Envia_mensaje. Each database operation opens its own connection from Persistencia for
 * the configured server, binds its parameters, and closes the result set, statement and connection
 * in a finally block. SQL failures in the public operations are logged and returned as -1 or null
 * rather than thrown. Each operation also stores the SQL it ran, with values filled in, in
 * lastQuery, which getLastQuery exposes; edit replaces it with a shorter update naming only the
 * changed columns. findBy with a JoinBuilder chains getMapFromRS through other DAOs to read joined
 * rows.
 */
package syveto.serversf.dao.webmexic_monitor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serversf.model.webmexic_monitor.Envia_mensaje;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Envia_mensajeDao implements GenericDao<Envia_mensaje> {

    /**
     * Source of connections; each method asks it for a new connection to the server named below
     * and closes that connection itself.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent SQL run on this instance, with parameters inlined, used in log
     * messages; each operation clears it to "" first, so a failure before the text is built logs
     * an empty query.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM webmexic_monitor.envia_mensaje";
    private static final String FIND_BY_BASE = "SELECT * FROM webmexic_monitor.envia_mensaje";
    private static final String FIND_BY_ID = "SELECT * FROM webmexic_monitor.envia_mensaje WHERE id_envia_mensaje = ? ";
    /**
     * The leading null fills the id column so the database assigns it, which means the table's
     * column order must be id followed by the six bound columns in the order create sets them.
     */
    private static final String INSERT = "INSERT INTO webmexic_monitor.envia_mensaje VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM webmexic_monitor.envia_mensaje WHERE id_envia_mensaje = ? ";
    /**
     * The six data columns are bound first and the id is the seventh parameter, matching the order
     * edit sets them.
     */
    private static final String UPDATE = "UPDATE webmexic_monitor.envia_mensaje SET no_economico = ?, tipo = ?, fecha = ?, "
                                     + "estatus = ?, zona = ?, fechaenvio = ? WHERE id_envia_mensaje = ?";

    /**
     * Guice supplies the server name bound under the name "ServerSF".
     */
    @Inject
    public Envia_mensajeDao(Persistencia persistencia, @Named("ServerSF") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Envia_mensaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, java.sql.PreparedStatement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_economico());
            pp.setInt(i++, o.getTipo());
            // Dates are converted to Timestamp so the time part is kept; a null date is bound as
            // SQL NULL.
            pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getZona());
            pp.setTimestamp(i++, o.getFechaenvio() != null ? new Timestamp(o.getFechaenvio().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected row count, for example 1, and is overwritten below by
            // the generated id, for example 42, if the driver returns a key row.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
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

    @Override
    public int edit(Envia_mensaje obj) {
        lastQuery = "";
        Envia_mensaje original = find(obj);
        if (original != null) {
            Envia_mensaje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNo_economico());
                pp.setInt(i++, o.getTipo());
                pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getZona());
                pp.setTimestamp(i++, o.getFechaenvio() != null ? new Timestamp(o.getFechaenvio().getTime()) : null);

                pp.setLong(i++, o.getId_envia_mensaje());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // JDBC returns a row count of zero or more, so every update that does not throw
                // reaches this branch and lastQuery becomes the short form built from the stored
                // and new values.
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
        }
        return -1;
    }

    @Override
    public int remove(Envia_mensaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getId_envia_mensaje());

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

    @Override
    public Envia_mensaje find(Envia_mensaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getId_envia_mensaje());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // When the criteria have bound values, " WHERE " is inserted before them;
                // otherwise the criteria text is appended as given, so it must carry its own
                // spacing and keywords.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts reading at column 1 with a fresh iterator over the join list, so
                // the column layout of the select must follow the join order.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Envia_mensaje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Envia_mensaje o = null;
        List<Envia_mensaje> list = new ArrayList<Envia_mensaje>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Envia_mensaje> findAll() {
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
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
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

    @Override
    public Envia_mensaje getEntityFromRS(ResultSet rs) throws SQLException {
        Envia_mensaje o = null;
        if (rs != null) {
            o = new Envia_mensaje();
            o.setId_envia_mensaje(rs.getLong("id_envia_mensaje"));
            o.setNo_economico(rs.getString("no_economico"));
            o.setTipo(rs.getInt("tipo"));
            o.setFecha(rs.getTimestamp("fecha"));
            o.setEstatus(rs.getInt("estatus"));
            o.setZona(rs.getString("zona"));
            o.setFechaenvio(rs.getTimestamp("fechaenvio"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Envia_mensaje o = null;
        if (rs != null && join != null) {
            String alias = null;
            // In a recursive call actual is the join that selected this DAO; on the first call the
            // alias comes from the first join in the iterator, and stays null if the iterator is
            // empty.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            } 
            o = new Envia_mensaje();
            // index is advanced once per column, so with index 1 this table reads columns 1 to 7
            // and the next DAO starts at column 8.
            o.setId_envia_mensaje(rs.getLong(index++));
            o.setNo_economico(rs.getString(index++));
            o.setTipo(rs.getInt(index++));
            o.setFecha(rs.getTimestamp(index++));
            o.setEstatus(rs.getInt(index++));
            o.setZona(rs.getString(index++));
            o.setFechaenvio(rs.getTimestamp(index++));
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created through the injector from the class stored on the join,
                // and receives the same iterator so it advances through the remaining joins.
                GenericDao dao =(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and each caller adds its own model on
                // the way back up the recursion.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        } else {
            return null;
        }
        return mc;
    }
    
    //  UPDATE CORTO
    private String getShortUpdate(Envia_mensaje before, Envia_mensaje after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE webmexic_monitor.envia_mensaje SET ";
        if(before.getId_envia_mensaje() != after.getId_envia_mensaje()){
            temp += "id_envia_mensaje = ?, ";
            lista.add(after.getId_envia_mensaje());
        }
        if(!before.getNo_economico().equals(after.getNo_economico())){
            temp += "no_economico = ?, ";
            lista.add(after.getNo_economico());
        }
        if(before.getTipo() != after.getTipo()){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // This branch covers a non-null stored date that differs, including a new null; the else
        // branch covers a stored null replaced by a date. Two nulls match neither, so the column
        // is left out.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(!before.getZona().equals(after.getZona())){
            temp += "zona = ?, ";
            lista.add(after.getZona());
        }
        if(before.getFechaenvio() != null && !before.getFechaenvio().equals(after.getFechaenvio())){
            temp += "fechaenvio = ?, ";
            lista.add(after.getFechaenvio());
        } else if(before.getFechaenvio() != after.getFechaenvio() && (before.getFechaenvio() == null || after.getFechaenvio() == null)){
                temp += "fechaenvio = ?, ";
                lista.add(after.getFechaenvio());
        }
        // If any column was added, the trailing ", " is cut off and the id condition added; for
        // example a changed tipo of 3 gives "UPDATE webmexic_monitor.envia_mensaje SET tipo = ?
        // WHERE id_envia_mensaje = ?" with values 3 and the id.
        if(!temp.equals("UPDATE webmexic_monitor.envia_mensaje SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id_envia_mensaje = ?";
            lista.add(after.getId_envia_mensaje());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
