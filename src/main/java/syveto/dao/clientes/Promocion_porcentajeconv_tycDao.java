/*
 * Maps rows of clientes.promocion_porcentajeconv_tyc to Promocion_porcentajeconv_tyc objects over
 * JDBC. Each row is identified by the four columns idconvenio, versionconv, idpromocion and
 * idcampo, and carries porcentaje and clase as data. Every database method opens its own
 * connection from the injected Persistencia for the configured server and closes the statement,
 * result set and connection in finally. Before running, query methods store the SQL with its
 * parameters inlined in lastQuery, which is logged on SQLException and exposed by getLastQuery;
 * failures return -1 or null rather than throwing. edit checks the row with find first, and the
 * JoinBuilder variant of findBy hands joined columns on to other DAOs through getMapFromRS.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion_porcentajeconv_tyc;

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

public class Promocion_porcentajeconv_tycDao implements GenericDao<Promocion_porcentajeconv_tyc> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of every method that builds a query and then overwritten with the
     * inlined SQL; getCurrentDate leaves it as it was.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion_porcentajeconv_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocion_porcentajeconv_tyc";
    /**
     * The four placeholders take the key in the order idconvenio, versionconv, idpromocion,
     * idcampo, and find, remove and the tail of UPDATE bind them in that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocion_porcentajeconv_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? ";
    /**
     * Positional insert with no column list, so create must bind values in the table's own column
     * order: the four key columns, then porcentaje, then clase.
     */
    private static final String INSERT = "INSERT INTO clientes.promocion_porcentajeconv_tyc VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.promocion_porcentajeconv_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? ";
    /**
     * The two SET values come first, so edit binds porcentaje and clase at positions 1 and 2 and
     * the key at positions 3 to 6.
     */
    private static final String UPDATE = "UPDATE clientes.promocion_porcentajeconv_tyc SET porcentaje = ?, clase = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ?";

    @Inject
    public Promocion_porcentajeconv_tycDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Promocion_porcentajeconv_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
            pp.setDouble(i++, o.getPorcentaje());
            pp.setInt(i++, o.getClase());
            // The inlined SQL is recorded before execution so that a failing insert is logged with
            // its actual values.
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
    public int edit(Promocion_porcentajeconv_tyc obj) {
        lastQuery = "";
        // find resets and overwrites lastQuery itself, so the full UPDATE text recorded below
        // replaces the SELECT text.
        Promocion_porcentajeconv_tyc original = find(obj);
        if (original != null) {
            Promocion_porcentajeconv_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getPorcentaje());
                pp.setInt(i++, o.getClase());
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdcampo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this runs after every update
                // that does not throw, including one that matched zero rows.
                if (key >= 0) {
                    // Replaces the logged text with one that lists only the changed columns.
                    // original was fetched by the same four key values as o, so only porcentaje or
                    // clase can differ, and if neither changed lastQuery ends up as "".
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
            return -1;
        }
    }

    @Override
    public int remove(Promocion_porcentajeconv_tyc o) {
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
            pp.setInt(i++, o.getIdcampo());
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
    public Promocion_porcentajeconv_tyc find(Promocion_porcentajeconv_tyc o) {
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
            pp.setInt(i++, o.getIdcampo());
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without touching the database or lastQuery.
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
            // Three shapes are possible: with no criteria the join text runs as is; criteria with
            // bound values get a " WHERE " prefix; criteria without values are appended directly,
            // so that text must carry its own leading space and keyword.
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
                    // Values are bound in list order starting at parameter 1, matching the order
                    // of placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row so every row walks the join list again
                // from its first alias.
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
    public List<Promocion_porcentajeconv_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Promocion_porcentajeconv_tyc o = null;
        List<Promocion_porcentajeconv_tyc> list = new ArrayList<Promocion_porcentajeconv_tyc>();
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
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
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
    public List<Promocion_porcentajeconv_tyc> findAll() {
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
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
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

    @Override
    public Promocion_porcentajeconv_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Promocion_porcentajeconv_tyc o = null;
        if (rs != null) {
            o = new Promocion_porcentajeconv_tyc();

            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdcampo(rs.getInt("idcampo"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            o.setClase(rs.getInt("clase"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Promocion_porcentajeconv_tyc o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from a previous DAO, actual is the join that DAO already took from the
            // iterator; only the first call pulls its own alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Promocion_porcentajeconv_tyc();

            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            // Advanced once per column, so a call that starts at 1 passes 7 to the next DAO, even
            // though columns here are read by qualified name.
            index++;
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            index++;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;
            o.setIdcampo(rs.getInt(alias + ".idcampo"));
            index++;
            o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
            index++;
            o.setClase(rs.getInt(alias + ".clase"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO class comes from the Join and is instantiated through the
                    // shared injector, so each joined table is read by its own getMapFromRS.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last link in the chain creates the map; every earlier link adds its
                // model to that same map as the calls return.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds text for lastQuery only and never runs it. Example: if porcentaje changes from 5.0 to
     * 7.5 and clase stays the same, the result is "UPDATE ... SET porcentaje = 7.5 WHERE ..." with
     * the four key values of after inlined.
     */
    private String getShortUpdate(Promocion_porcentajeconv_tyc before, Promocion_porcentajeconv_tyc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.promocion_porcentajeconv_tyc SET ";

        if (before.getIdconvenio() != after.getIdconvenio()) {
            temp = temp + "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }

        if (before.getVersionconv() != after.getVersionconv()) {
            temp = temp + "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }

        if (before.getIdpromocion() != after.getIdpromocion()) {
            temp = temp + "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }

        if (before.getIdcampo() != after.getIdcampo()) {
            temp = temp + "idcampo = ?, ";
            lista.add(after.getIdcampo());
        }

        // Compares the doubles with exact inequality, so any difference at all, however small,
        // counts as a change.
        if (before.getPorcentaje() != after.getPorcentaje()) {
            temp = temp + "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        }

        if (before.getClase() != after.getClase()) {
            temp = temp + "clase = ?, ";
            lista.add(after.getClase());
        }

        // If the text is still the bare prefix, no column differs and the method returns ""
        // instead of an UPDATE with nothing after SET.
        if (!temp.equals("UPDATE clientes.promocion_porcentajeconv_tyc SET ")) {
            // Every SET fragment ends in ", ", so cutting two characters removes the trailing
            // separator before the WHERE clause is appended.
            temp = temp.substring(0, temp.length() - 2);//Quitando última coma
            temp = temp + " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ?";
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdcampo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
