/*
 * Reads and writes rows of the camiones.relacionesdevales table as Relacionesdevales objects, each
 * row identified by numerorelacion, idoficina and idgasolinera together. Each database call opens
 * its own connection from the injected Persistencia for the configured server, binds its values,
 * and closes the result set, statement and connection in a finally block. Most calls first store a
 * readable copy of their SQL with the bound values in lastQuery, which is also handed to the
 * logger when an exception is caught; the CRUD and query methods then return -1 or null instead of
 * throwing. Rows become entities through getEntityFromRS, or, for join queries, through
 * getMapFromRS, which chains into the DAOs of the other joined tables. Because lastQuery is one
 * instance field, calls sharing an instance overwrite each other's recorded query.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Relacionesdevales;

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

public class RelacionesdevalesDao implements GenericDao<Relacionesdevales> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of each operation, so if a call fails before its SQL is recorded,
     * getLastQuery reports "" rather than the previous call's statement.
     */
    protected String lastQuery = "";

    @Inject
    public RelacionesdevalesDao(Persistencia persistencia, final @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Relacionesdevales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1; the post-increment advances to the next
            // placeholder after each bind.
            int i = 1;
            pp.setInt(i++, o.getNumerorelacion()); //0. numerorelacion = ?,
            pp.setString(i++, o.getIdoficina()); //1. idoficina = ?,
            // A null fecha or hora is bound as null; otherwise its millisecond value is wrapped in
            // java.sql.Date or java.sql.Time for JDBC.
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null)); //2. fecha = ?,
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null)); //3. hora = ?,
            pp.setInt(i++, o.getIdpersonal()); //4. idpersonal = ?,
            pp.setInt(i++, o.getIdgasolinera()); //5. idgasolinera = ?
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
    public int edit(Relacionesdevales obj) {
        lastQuery = "";
        Relacionesdevales original = find(obj);
        if (original != null) {
            Relacionesdevales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Bind order follows the UPDATE text: the three SET values come first, then the
                // three WHERE key values.
                pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null)); //0. fecha = ?,
                pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null)); //1. hora = ?,
                pp.setInt(i++, o.getIdpersonal()); //2. idpersonal = ?,
                pp.setInt(i++, o.getNumerorelacion()); //0. numerorelacion = ?
                pp.setString(i++, o.getIdoficina()); //1. idoficina = ?
                pp.setInt(i++, o.getIdgasolinera()); //2. idgasolinera = ?
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After execution lastQuery is replaced with getShortUpdate's statement naming
                // only changed columns; if only idpersonal went from 5 to 7, it names just
                // idpersonal with 7, and if nothing changed it becomes "".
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
    public int remove(Relacionesdevales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getNumerorelacion()); //0. numerorelacion = ?
            pp.setString(i++, o.getIdoficina()); //1. idoficina = ?
            pp.setInt(i++, o.getIdgasolinera()); //2. idgasolinera = ?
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
    public Relacionesdevales find(Relacionesdevales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getNumerorelacion()); //0. numerorelacion = ?
            pp.setString(i++, o.getIdoficina()); //1. idoficina = ?
            pp.setInt(i++, o.getIdgasolinera()); //2. idgasolinera = ?
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
                // " WHERE " is inserted only when the criteria has bound values; with a null or
                // empty value list the criteria text is appended directly. For values [3] and
                // criteria "numerorelacion = ?", the SQL becomes the join text + " WHERE
                // numerorelacion = ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1..n, so the list order must
                    // match the ? marks in getPreparedCriteria.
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
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the joins; the first join's alias names this table's columns.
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
    public List<Relacionesdevales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Relacionesdevales o = null;
        List<Relacionesdevales> list = new ArrayList<>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Relacionesdevales> findAll() {
        // With null criteria the plain SELECT * runs with no WHERE clause.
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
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
    public Relacionesdevales getEntityFromRS(ResultSet rs) throws SQLException {
        Relacionesdevales o = null;
        if (rs != null) {
            o = new Relacionesdevales();
            o.setNumerorelacion(rs.getInt("numerorelacion")); //0. numerorelacion
            o.setIdoficina(rs.getString("idoficina")); //1. idoficina
            o.setFecha(rs.getDate("fecha")); //2. fecha
            o.setHora(rs.getTime("hora")); //3. hora
            o.setIdpersonal(rs.getInt("idpersonal")); //4. idpersonal
            o.setIdgasolinera(rs.getInt("idgasolinera")); //5. idgasolinera
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Relacionesdevales o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    final Join j = join.next();
                    alias = j.getAlias();
                } 
            }
            
            o = new Relacionesdevales();
            o.setNumerorelacion(rs.getInt(alias + ".numerorelacion")); //0. numerorelacion
            // index grows by one per column read, six in all, and the advanced value goes to the
            // next DAO; the columns here are read by label, not by this index.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina")); //1. idoficina
            index++;
            o.setFecha(rs.getDate(alias + ".fecha")); //2. fecha
            index++;
            o.setHora(rs.getTime(alias + ".hora")); //3. hora
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); //4. idpersonal
            index++;
            o.setIdgasolinera(rs.getInt(alias + ".idgasolinera")); //5. idgasolinera
            index++;
            if (join.hasNext()) { //Solo si hay más join se hace la recursividad
                final Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance comes from the injector, so it receives its own injected
                // dependencies before continuing the chain with the same iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else { //En caso de que sea el último join se manda un mapa vacío.
                // The last DAO in the chain creates the map, so entities are added from the last
                // join back to the first.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * FIND_BY_ID, DELETE and UPDATE all bind the key as numerorelacion, idoficina, idgasolinera in
     * that order, which every bind sequence above mirrors.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.relacionesdevales";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.relacionesdevales";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.relacionesdevales WHERE numerorelacion = ? AND idoficina = ? AND idgasolinera = ? ";
    private static final String INSERT = "INSERT INTO camiones.relacionesdevales VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.relacionesdevales WHERE numerorelacion = ? AND idoficina = ? AND idgasolinera = ? ";
    private static final String UPDATE = "UPDATE camiones.relacionesdevales SET fecha = ?, hora = ?, idpersonal = ? WHERE numerorelacion = ? AND idoficina = ? AND idgasolinera = ?";

    /**
     * Builds a readable SQL string naming only columns whose values differ between before and
     * after, used for lastQuery and never executed. The int fields are compared with !=, idoficina
     * with equals, and the dates with a null-aware pair of checks.
     */
    private String getShortUpdate(Relacionesdevales before, Relacionesdevales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.relacionesdevales SET ";
        if (before.getNumerorelacion() != after.getNumerorelacion()) {
            temp += "numerorelacion = ?, ";
            lista.add(after.getNumerorelacion());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The first branch covers a non-null before that differs from after, including a null
        // after; the else-if covers a null before with a non-null after. When both are null the
        // references are equal and the column is skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if ((before.getFecha() != after.getFecha()) && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if ((before.getHora() != after.getHora()) && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdgasolinera()!= after.getIdgasolinera()) {
            temp += "idgasolinera = ?, ";
            lista.add(after.getIdgasolinera());
        }
        // An unchanged prefix means no column differed, so "" is returned instead of a statement.
        if (!temp.equals("UPDATE camiones.relacionesdevales SET ")) { //sí hay cambios se mostrará la sentencia
            // Drops the trailing ", ": "SET hora = ?, idpersonal = ?, " becomes "SET hora = ?,
            // idpersonal = ?". The key values are appended after the SET values so they fill the
            // WHERE placeholders in order.
            temp = temp.substring(0, temp.length() - 2); //Para quitar la coma y espacio
            temp += " WHERE numerorelacion = ? AND idoficina = ? AND idgasolinera = ?";
            lista.add(after.getNumerorelacion());
            lista.add(after.getIdoficina());
            lista.add(after.getIdgasolinera());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
