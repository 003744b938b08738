/*
 * Data access for the archivos.catalogo_evidencias_cliente table, where each row is identified by
 * a five-column key (idevidencias, idcliente, idoficina, idcliente_dest, idoficina_dest). Each
 * public method opens its own connection from Persistencia for the configured server, runs one
 * prepared statement and closes everything in finally. Errors are logged rather than thrown, and
 * the method returns -1 or null instead. Before executing, every method except getCurrentDate
 * records a readable copy of its SQL in lastQuery, so a caller should read getLastQuery right
 * after the call it cares about. Joined reads chain through getMapFromRS of other DAOs obtained
 * from the injector.
 */
package syveto.serveroficina.dao.archivos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.archivos.Catalogo_evidencias_clienteOfna;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Catalogo_evidencias_clienteOfnaDao implements GenericDao<Catalogo_evidencias_clienteOfna> {

    /**
     * Source of connections; connect(server) is called once per operation, and the finally blocks
     * close that connection.
     */
    protected Persistencia persistencia;
    /**
     * Server key bound under the name "ServerOficina"; it is passed to every persistencia.connect
     * call.
     */
    protected String server;
    /**
     * Text of the most recent statement with parameter values filled in, used in error logs. Every
     * method except getCurrentDate resets it to "" first, so it only reflects the latest call on
     * this instance.
     */
    protected String lastQuery = "";

    @Inject
    public Catalogo_evidencias_clienteOfnaDao(Persistencia persistencia, @Named("ServerOficina") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM archivos.catalogo_evidencias_cliente";
    private static final String FIND_BY_BASE = "SELECT * FROM archivos.catalogo_evidencias_cliente";
    /**
     * Lookup by the full five-column key; find, DELETE and UPDATE bind the key columns in this
     * same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM archivos.catalogo_evidencias_cliente WHERE "
                + "idevidencias = ? "
                + "AND idcliente = ? "
                + "AND idoficina = ? "
                + "AND idcliente_dest = ? "
                + "AND idoficina_dest = ? "
        ;
    /**
     * Positional INSERT without a column list, so the nine bind calls in create must follow the
     * table's physical column order.
     */
    private static final String INSERT = "INSERT INTO archivos.catalogo_evidencias_cliente VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM archivos.catalogo_evidencias_cliente WHERE "
                + "idevidencias = ? "
                + "AND idcliente = ? "
                + "AND idoficina = ? "
                + "AND idcliente_dest = ? "
                + "AND idoficina_dest = ? "
        ;
    /**
     * Only the four non-key columns are changed; the key columns appear solely in the WHERE
     * clause, so edit cannot move a row to a new key.
     */
    private static final String UPDATE = "UPDATE archivos.catalogo_evidencias_cliente SET "
                + "imagen = ?, "
                + "fechamod = ?, "
                + "horamod = ?, "
                + "estatus = ?"
                + " WHERE "
                + "idevidencias = ? "
                + "AND idcliente = ? "
                + "AND idoficina = ? "
                + "AND idcliente_dest = ? "
                + "AND idoficina_dest = ?"
        ;

    @Override
    public long create(Catalogo_evidencias_clienteOfna o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevidencias());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdcliente_dest());
            pp.setString(i++, o.getIdoficina_dest());
            pp.setString(i++, o.getImagen());
            // Converts java.util.Date to java.sql.Date and passes null through unchanged; calling
            // getTime on a null value would throw.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            // Built before execution so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Catalogo_evidencias_clienteOfna obj) {
        lastQuery = "";
        Catalogo_evidencias_clienteOfna original = find(obj);
        if (original != null) {
            Catalogo_evidencias_clienteOfna o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Bind order follows UPDATE: imagen, fechamod, horamod and estatus come first,
                // then the five key values for the WHERE clause.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getImagen());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdevidencias());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdcliente_dest());
                pp.setString(i++, o.getIdoficina_dest());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this always runs after
                // execution. lastQuery is replaced with the diff against the stored row, which is
                // "" when nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, obj);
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
    public int remove(Catalogo_evidencias_clienteOfna o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevidencias());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdcliente_dest());
            pp.setString(i++, o.getIdoficina_dest());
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
    public Catalogo_evidencias_clienteOfna find(Catalogo_evidencias_clienteOfna o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevidencias());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdcliente_dest());
            pp.setString(i++, o.getIdoficina_dest());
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
            // Three cases: no criteria runs the join query as is. Criteria with bound values get "
            // WHERE " inserted. Criteria without values are appended directly, so their text must
            // supply any keyword it needs.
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
                    // Placeholders are filled in the order of getValuesList, which must match the
                    // order of the ? marks in getPreparedCriteria.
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
                // A fresh iterator and a starting index of 1 are passed for every row, so each row
                // walks the join chain from its first join.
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

    @Override
    public List<Catalogo_evidencias_clienteOfna> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_evidencias_clienteOfna o = null;
        List<Catalogo_evidencias_clienteOfna> list = new ArrayList<Catalogo_evidencias_clienteOfna>();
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

    @Override
    public List<Catalogo_evidencias_clienteOfna> findAll() {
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

    @Override
    public int getCount(CriteriaBuilder cb) {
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Catalogo_evidencias_clienteOfna getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_evidencias_clienteOfna o = null;
        if (rs != null) {
            o = new Catalogo_evidencias_clienteOfna();
            o.setIdevidencias(rs.getInt("idevidencias"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdcliente_dest(rs.getInt("idcliente_dest"));
            o.setIdoficina_dest(rs.getString("idoficina_dest"));
            o.setImagen(rs.getString("imagen"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_evidencias_clienteOfna o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called recursively, the caller has already consumed this join from the iterator
            // and passes it as actual. Calling next() here again would skip a join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_evidencias_clienteOfna();
            // Columns are read by alias-qualified labels. The index counts the nine columns
            // consumed so the next DAO receives the running position, but it is not used for
            // reading here.
            o.setIdevidencias(rs.getInt(alias + ".idevidencias")); index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente")); index++;
            o.setIdoficina(rs.getString(alias + ".idoficina")); index++;
            o.setIdcliente_dest(rs.getInt(alias + ".idcliente_dest")); index++;
            o.setIdoficina_dest(rs.getString(alias + ".idoficina_dest")); index++;
            o.setImagen(rs.getString(alias + ".imagen")); index++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
            o.setHoramod(rs.getTime(alias + ".horamod")); index++;
            o.setEstatus(rs.getInt(alias + ".estatus")); index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next join's DAO class is instantiated through the shared Guice injector,
                    // so it must be bound there. It continues with the same iterator, which is how
                    // the chain advances.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last link of the chain creates the map; every earlier link adds its
                // model to the map returned from deeper in the chain.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a loggable UPDATE containing only the columns that changed
    private String getShortUpdate(Catalogo_evidencias_clienteOfna before, Catalogo_evidencias_clienteOfna after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE archivos.catalogo_evidencias_cliente SET ";
        // Each changed column adds its clause and its new value to lista in the same order, so the
        // placeholders and values stay aligned.
        if (before.getIdevidencias() != after.getIdevidencias()) {
            temp += "idevidencias = ?, ";
            lista.add(after.getIdevidencias());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdcliente_dest() != after.getIdcliente_dest()) {
            temp += "idcliente_dest = ?, ";
            lista.add(after.getIdcliente_dest());
        }
        if (!before.getIdoficina_dest().equals(after.getIdoficina_dest())) {
            temp += "idoficina_dest = ?, ";
            lista.add(after.getIdoficina_dest());
        }
        if (!before.getImagen().equals(after.getImagen())) {
            temp += "imagen = ?, ";
            lista.add(after.getImagen());
        }
        // The first branch handles a non-null old value that differs from the new one. The else
        // branch catches a null old value with a non-null new one. For example, a null fechamod
        // changed to a date fails the first test and passes the second, while two nulls fail both.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The text still equals the bare prefix only when no column changed. For example, if only
        // estatus changed from 1 to 2, the result is "... SET estatus = ?" with the trailing ", "
        // cut by substring. The WHERE clause uses after's key and the values [2, key values].
        if (!temp.equals("UPDATE archivos.catalogo_evidencias_cliente SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idevidencias = ? AND idcliente = ? AND idoficina = ? AND idcliente_dest = ? AND idoficina_dest = ?";
            lista.add(after.getIdevidencias());
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            lista.add(after.getIdcliente_dest());
            lista.add(after.getIdoficina_dest());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
