/*
 * Reads and writes rows of monitoreo.siniestro_talon_detencion, whose rows are identified by the
 * pair idsiniestro_unidad and cla_talon. Each public method opens its own connection from
 * Persistencia for the injected server name, binds parameters by position, stores a
 * parameter-filled copy of the SQL in lastQuery, runs the statement and closes the result set,
 * statement and connection in finally. SQL failures are logged together with lastQuery and
 * reported as -1 or null instead of being thrown. edit first loads the stored row through find,
 * and getMapFromRS passes a shared join iterator along a chain of DAOs to assemble joined rows.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Siniestro_talon_detencion;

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
import java.util.Objects;
import java.util.logging.Level;

public class Siniestro_talon_detencionDao implements GenericDao<Siniestro_talon_detencion>{

    /**
     * Source of connections; every method asks it for a new connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected from the "Server13" binding.
     */
    protected String server;
    /**
     * Text of the latest statement with its values filled in, used in log messages; one field
     * shared by all methods, so it shows whichever call set it last.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.siniestro_talon_detencion";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.siniestro_talon_detencion";
    /**
     * Key parameters are bound id first, then cla_talon; find and remove bind in that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.siniestro_talon_detencion WHERE "
            + "idsiniestro_unidad = ? AND cla_talon = ? ";
    /**
     * Values are matched by table column position, so create binds idsiniestro_unidad, cla_talon,
     * cantidad, mercancia, empaque in that order.
     */
    private static final String INSERT = "INSERT INTO monitoreo.siniestro_talon_detencion VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.siniestro_talon_detencion WHERE "
            + "idsiniestro_unidad = ? AND cla_talon = ? ";
    /**
     * Only the three non-key columns are changed; the key columns are used only to find the row,
     * so edit cannot move a row to another key.
     */
    private static final String UPDATE = "UPDATE monitoreo.siniestro_talon_detencion SET cantidad = ?, "
            + "mercancia = ?, empaque = ? WHERE idsiniestro_unidad = ? AND cla_talon = ?";

    @Inject
    public Siniestro_talon_detencionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Siniestro_talon_detencion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getCantidad());
            pp.setString(i++, o.getMercancia());
            pp.setString(i++, o.getEmpaque());
            // Set before executing so the catch block can log the exact statement that failed.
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
    public int edit(Siniestro_talon_detencion obj) {
        lastQuery = "";
        // Loads the stored row with obj's key; it is needed later to work out which columns
        // changed.
        Siniestro_talon_detencion original = find(obj);
        if(original != null) {
            Siniestro_talon_detencion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Three SET values come first and the two key values last, matching the
                // placeholder order in UPDATE.
                pp.setInt(i++, o.getCantidad());
                pp.setString(i++, o.getMercancia());
                pp.setString(i++, o.getEmpaque());
                pp.setInt(i++, o.getIdsiniestro_unidad());
                pp.setString(i++, o.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate does not return a negative count, so this runs after every update
                // that does not throw. It replaces the full statement with one naming only the
                // changed columns, e.g. cantidad 5 becoming 8 gives "UPDATE ... SET cantidad = 8
                // WHERE ...", or "" when nothing differs.
                if(key >= 0) {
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
            return -1;// nunca entro a editar
        }
    }

    @Override
    public int remove(Siniestro_talon_detencion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setString(i++, o.getCla_talon());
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
    public Siniestro_talon_detencion find(Siniestro_talon_detencion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setString(i++, o.getCla_talon());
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null) {
                    if (!cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            // Values are bound in list order starting at position 1, so their order must match the
            // placeholders in getPreparedCriteria.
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

            while(rs.next()) {
                // Each row starts with a fresh iterator over the join list, index 1 and no current
                // join, so the first join's alias names this table's columns.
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
    public List<Siniestro_talon_detencion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Siniestro_talon_detencion o = null;
        List<Siniestro_talon_detencion> list = new ArrayList<>();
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
    public List<Siniestro_talon_detencion> findAll() {
        // Null criteria selects FIND_BY_BASE without conditions, so every row of the table is
        // returned.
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria counts the whole table.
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
                return null; //NO HAY NINGUN RESULTADO
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
                    .getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Siniestro_talon_detencion getEntityFromRS(ResultSet rs) throws SQLException {
        Siniestro_talon_detencion o = null;
        if (rs != null) {
            o = new Siniestro_talon_detencion();
            o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setCantidad(rs.getInt("cantidad"));
            o.setMercancia(rs.getString("mercancia"));
            o.setEmpaque(rs.getString("empaque"));

            return o;
        }
        return null; //NO HAY NINGUN RESULTADO
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Siniestro_talon_detencion o = null;

        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Siniestro_talon_detencion();

            // Columns are read by "alias.column" label. index is still advanced once for each of
            // the five columns so the next DAO receives the position after them.
            o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setCantidad(rs.getInt(alias + ".cantidad"));
            index++;
            o.setMercancia(rs.getString(alias + ".mercancia"));
            index++;
            o.setEmpaque(rs.getString(alias + ".empaque"));
            index++;
            // If joins remain, the next join's DAO class is resolved through the injector and
            // handed the same iterator, so the last DAO in the chain creates the ModelMap. Each
            // earlier DAO then adds its model as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class stops the row with a RuntimeException, which
                    // findBy catches, logs and turns into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The model is stored under its alias, so two joins of the same table need different
            // aliases to keep both models.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the fields that differ. int fields are compared with
     * != and strings with Objects.equals, so a change from null to a value also counts as a
     * difference.
     */
    private String getShortUpdate(Siniestro_talon_detencion before, Siniestro_talon_detencion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.siniestro_talon_detencion SET ";

        if(before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) {
            temp += "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        }
        if(!Objects.equals(before.getCla_talon(), after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(before.getCantidad() != after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if(!Objects.equals(before.getMercancia(), after.getMercancia())) {
            temp += "mercancia = ?, ";
            lista.add(after.getMercancia());
        }
        if(!Objects.equals(before.getEmpaque(), after.getEmpaque())) {
            temp += "empaque = ?, ";
            lista.add(after.getEmpaque());
        }

        // If no field differed the text is still the bare prefix and "" is returned. Otherwise the
        // trailing ", " (two characters) is removed, e.g. "SET cantidad = ?, mercancia = ?, "
        // becomes "SET cantidad = ?, mercancia = ?".
        if(!temp.equals("UPDATE monitoreo.siniestro_talon_detencion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsiniestro_unidad = ? AND cla_talon = ?";
            // The WHERE values come from the edited object, added after the SET values so they
            // line up with the last two placeholders.
            lista.add(after.getIdsiniestro_unidad());
            lista.add(after.getCla_talon());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
