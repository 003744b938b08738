/*
 * Reads and writes rows of talones.guiasremo over JDBC, identifying each row by the pair indice
 * and no_guia. Each method that runs SQL opens its own connection through persistencia for the
 * injected server name, prepares and binds a statement, runs it, and closes the result set,
 * statement and connection in finally. Failures are logged together with lastQuery and returned as
 * -1 or null instead of being thrown. edit calls find before updating, and afterwards replaces
 * lastQuery with an UPDATE that lists only the changed columns. The join form of findBy reads each
 * row through getMapFromRS, which hands the same row on to the DAO of each further join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Guiasremo;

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

public class GuiasremoDao implements GenericDao<Guiasremo> {

    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect on every call, taken from the binding named
     * Server23.
     */
    protected String server;
    /**
     * Readable SQL of the latest statement with its values filled in; each data method except
     * getCurrentDate clears it first, so read it through getLastQuery right after the call it
     * belongs to.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.guiasremo";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.guiasremo";
    private static final String FIND_BY_ID = "SELECT * FROM talones.guiasremo WHERE indice = ? AND no_guia = ? ";
    /**
     * The eight placeholders are filled in table column order (indice, no_guia, tabla, unidad,
     * estatus, fecha, hora, semaforo), so the bind order in create must follow the table's column
     * order.
     */
    private static final String INSERT = "INSERT INTO talones.guiasremo VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.guiasremo WHERE indice = ? AND no_guia = ? ";
    /**
     * The key columns come last, so edit binds them as parameters 7 and 8; indice and no_guia
     * themselves are never changed by this statement.
     */
    private static final String UPDATE = "UPDATE talones.guiasremo SET tabla = ?, unidad = ?, estatus = ?, fecha = ?, hora = ?, semaforo = ? WHERE indice = ? AND no_guia = ?";

    @Inject
    public GuiasremoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;

    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate (1 when the row is inserted), not a generated key,
     * or -1 after an SQLException.
     */
    @Override
    public long create(Guiasremo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIndice());
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getEstatus());
            // The java.util.Date is turned into java.sql.Date through its epoch milliseconds, and
            // a null date is bound as null; hora is handled the same way with java.sql.Time.
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
            pp.setInt(i++, o.getSemaforo());

            // Built before execution so that a failure logs the statement that was attempted.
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

    /**
     * Returns -1 both when find sees no matching row and when find fails, and otherwise the number
     * of updated rows or -1 on error.
     */
    @Override
    public int edit(Guiasremo obj) {
        lastQuery = "";
        // Loads the stored row by obj's keys; the copy is needed later so getShortUpdate can
        // compare old and new values.
        Guiasremo original = find(obj);
        if (original != null) {
            Guiasremo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
                pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
                pp.setInt(i++, o.getSemaforo());
                pp.setInt(i++, o.getIndice());
                pp.setString(i++, o.getNo_guia());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After a successful update the full statement in lastQuery gives way to the short
                // form, which is "" when no column differed from the stored row.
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
    public int remove(Guiasremo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIndice());
            pp.setString(i++, o.getNo_guia());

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
    public Guiasremo find(Guiasremo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIndice());
            pp.setString(i++, o.getNo_guia());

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
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when the criteria carries bound values; otherwise the
                // criteria text is appended directly after the join SELECT, so any keyword it
                // needs must come from getPreparedCriteria.
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }

            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so they must match the order
                    // of the ? marks in getPreparedCriteria.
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
                // Every row starts with a fresh iterator over the join list and column index 1, so
                // the first join always supplies the alias for this table's columns.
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
    public List<Guiasremo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Guiasremo o = null;
        List<Guiasremo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
    public List<Guiasremo> findAll() {
        // A null criteria runs the bare FIND_BY_BASE, so every row of the table is loaded.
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
                // For example, if getPreparedCriteria returns "indice = ?" with values [5], the
                // statement becomes the base query plus " WHERE indice = ?" with 5 bound as
                // parameter 1.
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of talones.guiasremo that match cb, using the GET_COUNT base.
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
    public Guiasremo getEntityFromRS(ResultSet rs) throws SQLException {
        Guiasremo o = null;
        if (rs != null) {
            o = new Guiasremo();
            o.setIndice(rs.getInt("indice"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setTabla(rs.getString("tabla"));
            o.setUnidad(rs.getInt("unidad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setSemaforo(rs.getInt("semaforo"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Guiasremo o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;
            // A Join passed in by the previous DAO sets the alias; at the start of the chain
            // (actual is null) the first join taken from the iterator sets it.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Guiasremo();
            // Columns are read by labels such as "g.indice" when the alias is g, so the join
            // SELECT must expose its columns under alias.column labels.
            o.setIndice(rs.getInt(alias + ".indice"));
            // index is not used for the reads here; it advances by one per column, eight in all,
            // and is passed on, so a call that starts at 1 hands 9 to the next DAO.
            index++;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setSemaforo(rs.getInt(alias + ".semaforo"));
            index++;
            // The iterator is shared, so each nested call takes the next join in list order; the
            // innermost call creates the empty ModelMap and each level adds its model to it on the
            // way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The DAO class named on the join is created through the injector and must
                    // implement GenericDao for the cast to succeed.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the readable form of an UPDATE that sets only the columns that differ between before
     * and after; it expects before's no_guia and tabla to be non-null, since equals is called on
     * them.
     */
    private String getShortUpdate(Guiasremo before, Guiasremo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.guiasremo SET ";
        if (before.getIndice() != after.getIndice()) {
            temp = temp + "indice = ?, ";
            lista.add(after.getIndice());
        }
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp = temp + "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp = temp + "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp = temp + "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getFecha() != null) {
            if (!before.getFecha().equals(after.getFecha())) {
                temp = temp + "fecha = ?, ";
                lista.add(after.getFecha());
            }
        } else if ((before.getFecha() != after.getFecha()) && ((before.getFecha() == null) || (after.getFecha() == null))) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null) {
            if (!before.getHora().equals(after.getHora())) {
                temp = temp + "hora = ?, ";
                lista.add(after.getHora());
            }
        } else if ((before.getHora() != after.getHora()) && ((before.getHora() == null) || (after.getHora() == null))) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getSemaforo() != after.getSemaforo()) {
            temp = temp + "semaforo = ?, ";
            lista.add(after.getSemaforo());
        }

        // If, for example, only unidad changed from 3 to 4, the text is "UPDATE talones.guiasremo
        // SET unidad = ?, ", which is trimmed of its trailing ", " and given the key clause, with
        // values [4, indice, no_guia].
        if (!temp.equals("UPDATE talones.guiasremo SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE indice = ? AND no_guia = ?";
            lista.add(after.getIndice());
            lista.add(after.getNo_guia());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No column differed, so there is no statement to report and an empty string comes
            // back.
            return "";
        }
    }
}
