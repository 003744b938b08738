/*
 * Reads and writes rows of the camiones.ciudades_eslabon table through plain JDBC, keyed by the
 * integer idciudad. Each query method opens its own connection with persistencia.connect(server)
 * and closes the statement, result set and connection in a finally block. Before executing, each
 * one stores the statement text with its values filled in as lastQuery, so the catch block can log
 * it. SQL errors are logged and returned as -1 or null instead of being thrown. edit looks up the
 * stored row before updating it, and getMapFromRS hands join results on to other DAOs resolved
 * through the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ciudades_eslabon;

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

/**
 * Implements GenericDao so callers and other DAOs can use it without knowing the entity type,
 * notably when getMapFromRS hands a row on to the next joined DAO.
 */
public class Ciudades_eslabonDao implements GenericDao<Ciudades_eslabon> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by all methods of this instance and overwritten by every query call; it starts empty,
     * so a failure before the text is built logs an empty string.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.ciudades_eslabon";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.ciudades_eslabon";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.ciudades_eslabon WHERE idciudad = ? ";

    /**
     * The values are positional, so the table's column order must be idciudad, idestado,
     * nombreciudad, nombreestado, which is the order create binds them in.
     */
    private static final String INSERT = "INSERT INTO camiones.ciudades_eslabon VALUES (?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.ciudades_eslabon WHERE idciudad = ? ";

    /**
     * idciudad is the last placeholder, after the three columns being set; edit binds in exactly
     * this order.
     */
    private static final String UPDATE = "UPDATE camiones.ciudades_eslabon SET "
            + "idestado = ?, nombreciudad = ?, nombreestado = ? WHERE idciudad = ?";

    /**
     * Guice supplies both arguments; the value bound to the name "Server13" is passed to
     * persistencia.connect to choose the database.
     */
    @Inject
    public Ciudades_eslabonDao(Persistencia persistencia,
                                   @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Ciudades_eslabon entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, entity.getIdciudad());
            pp.setString(i++, entity.getIdestado());
            pp.setString(i++, entity.getNombreciudad());
            pp.setString(i++, entity.getNombreestado());

            // Built before executing so that, if executeUpdate fails, the log shows the exact
            // statement with its values.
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
    public int edit(Ciudades_eslabon entity) {
        lastQuery = "";

        // The current row is read first by idciudad; if none exists the method returns -1 without
        // running the UPDATE, and the row read is kept as the before image for getShortUpdate.
        Ciudades_eslabon ciudades_eslabon = find(entity);
        if (ciudades_eslabon != null) {
            // temp is the caller's own object, not a copy.
            Ciudades_eslabon temp = entity;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, temp.getIdestado());
                pp.setString(i++, temp.getNombreciudad());
                pp.setString(i++, temp.getNombreestado());

                pp.setInt(i++, temp.getIdciudad());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so whenever no exception occurs
                // lastQuery is replaced by a statement that lists only the changed columns, or by
                // "" when nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(ciudades_eslabon, temp);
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
    public int remove(Ciudades_eslabon entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, entity.getIdciudad());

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
    public Ciudades_eslabon find(Ciudades_eslabon entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, entity.getIdciudad());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                entity = getEntityFromRS(rs);
                return entity;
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
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap model = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // jb.toString() supplies the SELECT with its joins; " WHERE " is added only when the
            // criteria carry at least one value, otherwise the criteria text is appended as is.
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
                    // Placeholders are bound in list order starting at 1, so the order of the
                    // values must match the order of the ? marks in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, so getMapFromRS always starts
                // at the first join's alias; the 1 is the starting column index.
                model = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (model != null) {
                    list.add(model);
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
    public List<Ciudades_eslabon> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ciudades_eslabon entity = null;
        List<Ciudades_eslabon> list = new ArrayList<>();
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
                entity = getEntityFromRS(rs);
                if (entity != null) {
                    list.add(entity);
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
    public List<Ciudades_eslabon> findAll() {
        // A null builder makes findBy run FIND_BY_BASE with no condition.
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
        // Counts rows of camiones.ciudades_eslabon that match the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, since a null builder adds no condition.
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
                Date date = rs.getTimestamp(1);
                return date;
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
    public Ciudades_eslabon getEntityFromRS(ResultSet rs) throws SQLException {
        Ciudades_eslabon entity = null;
        if (rs != null) {
            entity = new Ciudades_eslabon();
            entity.setIdciudad(rs.getInt("idciudad"));
            entity.setIdestado(rs.getString("idestado"));
            entity.setNombreciudad(rs.getString("nombreciudad"));
            entity.setNombreestado(rs.getString("nombreestado"));
            return entity;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap model = null;
        Ciudades_eslabon entity = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, the Join that the caller already took from the
            // iterator is passed in as actual; only the first call takes its alias from the
            // iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join nextJoin = join.next();
                    alias = nextJoin.getAlias();
                }
            }
            entity = new Ciudades_eslabon();

            entity.setIdciudad(rs.getInt(alias + ".idciudad"));
            // index advances once per column read, four in all, and is passed on to the next DAO,
            // but the columns here are read by name, not by this index.
            index++;
            entity.setIdestado(rs.getString(alias + ".idestado"));
            index++;
            entity.setNombreciudad(rs.getString(alias + ".nombreciudad"));
			index++;
            entity.setNombreestado(rs.getString(alias + ".nombreestado"));
			index++;
            if (join.hasNext()) {
                Join nextJoin = join.next();
                if(nextJoin.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next Join names a DAO class, and the injector builds that DAO so it can read
                // its own columns from the same row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(nextJoin.getDao());
                model = dao.getMapFromRS(rs, index, join, nextJoin);
            } else {
                model = new ModelMap(new HashMap<>());
            }

            model.addModel(alias, entity);
        }

        return model;
    }

    /**
     * Builds the text of an UPDATE that sets only the columns whose values differ between before
     * and after; edit stores it as lastQuery. It is only formatted by DBUtils and never executed.
     */
    private String getShortUpdate(Ciudades_eslabon before, Ciudades_eslabon after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.ciudades_eslabon SET ";
        // edit found before by after's idciudad, so this branch adds idciudad only if the two ids
        // differ.
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (!before.getIdestado().equals(after.getIdestado())) {
            temp += "idestado = ?, ";
            lista.add(after.getIdestado());
        }
        if (!before.getNombreciudad().equals(after.getNombreciudad())) {
            temp += "nombreciudad = ?, ";
            lista.add(after.getNombreciudad());
        }
        if (!before.getNombreestado().equals(after.getNombreestado())) {
            temp += "nombreestado = ?, ";
            lista.add(after.getNombreestado());
        }

        // Comparing with the bare prefix tells whether any column was added.
        if (!temp.equals("UPDATE camiones.ciudades_eslabon SET ")) {
            // Removes the trailing ", ". Example: if only nombreciudad changed, temp becomes "...
            // SET nombreciudad = ?", then gets " WHERE idciudad = ?", with values [new name, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idciudad = ?";

            lista.add(after.getIdciudad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // With no differences there is no statement, so lastQuery ends up empty after a
            // successful edit.
            return "";
        }
    }
}
