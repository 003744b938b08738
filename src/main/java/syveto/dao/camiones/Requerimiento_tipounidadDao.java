/*
 * Reads and writes rows of camiones.requerimiento_tipounidad over JDBC, mapping each row to a
 * Requerimiento_tipounidad with the columns idrequerimiento_u (the key), idrequerimiento,
 * idtipounidad and nombre_unidad. Each method that queries opens its own connection from
 * persistencia for the injected server, binds parameters in placeholder order, and closes the
 * result set, statement and connection in a finally block. Each one records a printable form of
 * its statement in lastQuery. On a SQLException it logs with that text and returns -1 or null
 * instead of throwing. edit calls find first to load the stored row, and after updating it
 * rewrites lastQuery to list only the changed columns; findBy with a JoinBuilder hands each row
 * through getMapFromRS of other DAOs taken from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Requerimiento_tipounidad;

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

public class Requerimiento_tipounidadDao implements GenericDao<Requerimiento_tipounidad> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Printable text of the most recent statement, cleared at the start of each query method
     * except getCurrentDate; returned by getLastQuery and passed to the error log. It is instance
     * state, so each call overwrites what the previous call left.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT; it is false after construction until
     * setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    @Inject
    public Requerimiento_tipounidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.requerimiento_tipounidad";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.requerimiento_tipounidad";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.requerimiento_tipounidad WHERE "
            + "idrequerimiento_u = ? ";
    /**
     * With no column list, the values fill the table's columns in their defined order, so the
     * leading null must land on the generated key column and the three placeholders on
     * idrequerimiento, idtipounidad and nombre_unidad.
     */
    private static final String INSERT = "INSERT INTO camiones.requerimiento_tipounidad VALUES (null,?,?,?)";
    /**
     * MySQL INSERT IGNORE skips a row that would break a unique key instead of raising an error,
     * so create does not reach its catch block for such duplicates.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.requerimiento_tipounidad VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.requerimiento_tipounidad "
            + "WHERE idrequerimiento_u = ? ";
    /**
     * Four placeholders: the three data columns first, then the key in the WHERE clause, which is
     * the order edit binds them.
     */
    private static final String UPDATE = "UPDATE camiones.requerimiento_tipounidad "
            + "SET idrequerimiento = ?, idtipounidad = ?, nombre_unidad = ? "
            + "WHERE idrequerimiento_u = ?";

    @Override
    public long create(Requerimiento_tipounidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            // Se crea el registro
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }

            PreparedParams pp = new PreparedParams(ps);
            // Placeholder positions start at 1, and the three set calls must follow the column
            // order of the VALUES list.
            int i = 1;
            
            pp.setInt(i++, o.getIdrequerimiento());
                    pp.setInt(i++, o.getIdtipounidad());
                    pp.setString(i++, o.getNombre_unidad());

            // Se imprime el query
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // Se ejecuta el query            
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Requerimiento_tipounidad obj) {
        lastQuery = "";
        Requerimiento_tipounidad original = find(obj);
        if (original != null) {
            Requerimiento_tipounidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                // Se actualiza el registro
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setInt(i++, o.getIdrequerimiento());
                    pp.setInt(i++, o.getIdtipounidad());
                    pp.setString(i++, o.getNombre_unidad());
                // The key is bound last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdrequerimiento_u());

                // Se imprime el query
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // Se ejecuta el query            
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so this branch is taken after
                // every update. lastQuery is replaced by getShortUpdate's text, which is empty
                // when no column differs.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Requerimiento_tipounidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequerimiento_u());

            // Se imprime el query
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Se ejecuta el query            
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Requerimiento_tipounidad find(Requerimiento_tipounidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequerimiento_u());

            // Se imprime el query
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            // Se ejecuta el query            
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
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
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            // Se agregan los valores
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb == null) {
                lastQuery = jb.toString();
            } else {
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            }

            // Se ejecuta el query
            rs = ps.executeQuery();
            while (rs.next()) {
                // Every row starts at index 1 with a fresh iterator over the join list, so the
                // first join's alias is the one used for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Requerimiento_tipounidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Requerimiento_tipounidad o = null;
        List<Requerimiento_tipounidad> list = new ArrayList<>();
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

            // Se agregan los valores
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb == null) {
                lastQuery = FIND_BY_BASE;
            } else {
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }

            // Se ejecuta el query
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    @Override
    public List<Requerimiento_tipounidad> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE unchanged, which returns every row.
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

            // Se agregan los valores
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb == null) {
                lastQuery = query;
            } else {
                lastQuery = query + cb.getPreparedCriteria();
            }

            // Se ejecuta el query            
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Goes through getCount(null), which passes GET_COUNT, so the whole table is counted.
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            // Se ejecuta el query
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Requerimiento_tipounidad getEntityFromRS(java.sql.ResultSet rs)
            throws java.sql.SQLException {
        Requerimiento_tipounidad o = null;
        if (rs != null) {
            o = new Requerimiento_tipounidad();
            o.setIdrequerimiento_u(rs.getInt("idrequerimiento_u"));
            o.setIdrequerimiento(rs.getInt("idrequerimiento"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setNombre_unidad(rs.getString("nombre_unidad"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Requerimiento_tipounidad o = null;
        if (rs != null && join != null) {

            // Obtener el alias
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();

            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            // Agrega la entidad al ModelMap
            o = new Requerimiento_tipounidad();
            o.setIdrequerimiento_u(rs.getInt(alias + ".idrequerimiento_u"));

            // index grows by one per column read, four in all, and is passed on to the next DAO in
            // the chain; the reads here use labels, not index.
            index++;
            o.setIdrequerimiento(rs.getInt(alias + ".idrequerimiento"));

            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));

            index++;
            o.setNombre_unidad(rs.getString(alias + ".nombre_unidad"));

            index++;

            // When more joins remain, the next join's DAO continues on the same row and the same
            // iterator and builds the map. This entity is added under its alias after that call
            // returns. For joins [r, t], this DAO uses alias r, t's DAO receives actual = t, and
            // the returned map holds one model for each.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be resolved through the injector; inside
                    // findBy this exception is caught and the result becomes null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // Obtiene una instancia
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            // Agrega al modelMap principal el cache
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * with a key-based WHERE clause, rendered through DBUtils. For example, if only nombre_unidad
     * goes from "A" to "B", the SET clause holds just nombre_unidad. An empty string comes back
     * when nothing differs.
     */
    private String getShortUpdate(Requerimiento_tipounidad before, Requerimiento_tipounidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.requerimiento_tipounidad SET ";
        if (before.getIdrequerimiento_u() != after.getIdrequerimiento_u()) {
            temp += "idrequerimiento_u = ?, ";
            lista.add(after.getIdrequerimiento_u());
        }
        if (before.getIdrequerimiento() != after.getIdrequerimiento()) {
            temp += "idrequerimiento = ?, ";
            lista.add(after.getIdrequerimiento());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        // nombre_unidad is compared with equals after a null check on the old value, so a change
        // from null to text and from text to null are both counted as changes.
        if (before.getNombre_unidad() != null) {
            if (!before.getNombre_unidad().equals(after.getNombre_unidad())) {
                temp += "nombre_unidad = ?, ";
                lista.add(after.getNombre_unidad());
            }
        } else {
            if (after.getNombre_unidad() != null) {
                temp += "nombre_unidad = ?, ";
                lista.add(after.getNombre_unidad());
            }
        }

        if (!temp.equals("UPDATE camiones.requerimiento_tipounidad SET ")) {
            // Removes the trailing ", " left by the last appended column before the WHERE clause
            // is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrequerimiento_u = ?";
            lista.add(after.getIdrequerimiento_u());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return this.IGNORE;
    }

    /**
     * Applies to later create calls on this instance only; calls already running are not affected.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
