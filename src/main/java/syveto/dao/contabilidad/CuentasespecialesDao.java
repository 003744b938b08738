/*
 * Reads and writes rows of the contabilidad.cuentasespeciales table over JDBC and maps each row to
 * a Cuentasespeciales entity keyed by idcuenta. Each public method opens its own connection from
 * the injected Persistencia for the configured server, binds values positionally, and closes the
 * result set, statement and connection in a finally block. SQL errors are logged and turned into
 * sentinel returns: -1 for writes and counts, and null for single lookups and lists. Most calls
 * first clear lastQuery and then fill it with the rendered SQL, so getLastQuery reflects only the
 * latest call on this instance. getMapFromRS chains to other DAOs to build one ModelMap per row of
 * a join query.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Cuentasespeciales;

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
 * Implements GenericDao so that a join query built elsewhere can hand this DAO's getMapFromRS a
 * row and continue to the next joined DAO.
 */
public class CuentasespecialesDao implements GenericDao<Cuentasespeciales> {

    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Rendered text of the last statement with its values filled in, used for log output; edit
     * replaces it with a statement that lists only the changed columns.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.cuentasespeciales";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.cuentasespeciales";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.cuentasespeciales WHERE idcuenta = ? ";
    /**
     * No column list is given, so the eight placeholders follow the table's column order:
     * idcuenta, motivo, generadoctos, idpersonal, fecha, hora, estatus, nivelcuenta.
     */
    private static final String INSERT = "INSERT INTO contabilidad.cuentasespeciales VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.cuentasespeciales WHERE idcuenta = ? ";
    /**
     * idcuenta is the last placeholder, so edit binds the seven SET values first and the key last.
     */
    private static final String UPDATE = "UPDATE contabilidad.cuentasespeciales SET motivo = ?, generadoctos = ?, idpersonal = ?, fecha = ?, hora = ?, estatus = ?, nivelcuenta = ? WHERE idcuenta = ?";

    @Inject
    public CuentasespecialesDao(final Persistencia persistencia, @Named("Server13") final String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Cuentasespeciales o) {
        lastQuery = "";
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getMotivo());
            pp.setInt(i++, o.getGeneradoctos());
            pp.setInt(i++, o.getIdpersonal());
            
            // Converts the entity's date to java.sql.Date while keeping its millisecond value; a
            // null date is passed on as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getNivelcuenta());
                     
            // The statement text is rendered before execution so that the catch block can log the
            // exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;

        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Cuentasespeciales obj) {
        lastQuery = "";
        int op = -1;
        Cuentasespeciales original = find(obj);
        if (original != null) {
            Cuentasespeciales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getMotivo());
                pp.setInt(i++, o.getGeneradoctos());
                pp.setInt(i++, o.getIdpersonal());
                
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getNivelcuenta());
                pp.setString(i++, o.getIdcuenta());
               
                // This assignment overwrites the text that find left in lastQuery.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                op = ps.executeUpdate();

                // executeUpdate never returns a negative count, so every successful update, even
                // one that matched 0 rows, replaces lastQuery with the diff from getShortUpdate;
                // that diff is an empty string when no field changed.
                if (op >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                op = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return op;
    }

    @Override
    public int remove(Cuentasespeciales o) {
        lastQuery = "";
        int op = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdcuenta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            op = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            op = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return op;
    }

    @Override
    public Cuentasespeciales find(Cuentasespeciales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdcuenta());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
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
                // WHERE is prepended only when the criteria carry values; with no values the
                // criteria text is appended to the base query as it stands.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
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
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at column index 1,
                // so the first join's alias is used to read this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Cuentasespeciales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuentasespeciales o = null;
        List<Cuentasespeciales> list = new ArrayList<>();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Cuentasespeciales> findAll() {
        // Delegates with null criteria, which selects every row of the table.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
        java.util.Date o;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Cuentasespeciales getEntityFromRS(ResultSet rs) throws SQLException {
        Cuentasespeciales o = null;
        if (rs != null) {
            o = new Cuentasespeciales();
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setMotivo(rs.getString("motivo"));
            o.setGeneradoctos(rs.getInt("generadoctos"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setEstatus(rs.getInt("estatus"));
            o.setNivelcuenta(rs.getString("nivelcuenta"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuentasespeciales o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Cuentasespeciales();
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            ++index;
            o.setMotivo(rs.getString(alias + ".motivo"));
            ++index;
            o.setGeneradoctos(rs.getInt(alias + ".generadoctos"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setFecha(rs.getDate(alias + ".fecha"));
            ++index;
            o.setHora(rs.getTime(alias + ".hora"));
            ++index;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            ++index;
            o.setNivelcuenta(rs.getString(alias + ".nivelcuenta"));
            ++index;
            if (join.hasNext()) {
                Join j = join.next();
                // The join's DAO class is needed to fetch the next mapper from the injector, so a
                // join without one stops the whole mapping.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);

        }

        return mc;
    }

    private String getShortUpdate(Cuentasespeciales before, Cuentasespeciales after) throws SQLException {
        // Builds an UPDATE that names only the columns whose values differ between the stored row
        // and the new entity. It is rendered as text for lastQuery and is never executed. For
        // example, if only motivo and estatus changed, the result is SET motivo = ?, estatus = ?
        // WHERE idcuenta = ? with three values bound.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.cuentasespeciales SET ";
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (!before.getMotivo().equals(after.getMotivo())) {
            temp += "motivo = ?, ";
            lista.add(after.getMotivo());
        }
        if (before.getGeneradoctos() != after.getGeneradoctos()) {
            temp += "generadoctos = ?, ";
            lista.add(after.getGeneradoctos());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first test catches a non-null stored date that differs from the new one, including a
        // new null. The else branch catches a null stored date with a non-null new date. When both
        // dates are null the references are equal, so the column is skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            if (before.getFecha() != after.getFecha()) {
                if (before.getFecha() == null || after.getFecha() == null) {
                    temp += "fecha = ?, ";
                    lista.add(after.getFecha());
                }
            }
        }
        // Uses the same null handling as fecha, so a change between null and a value is still
        // recorded.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else {
            if (before.getHora() != after.getHora()) {
                if (before.getHora() == null || after.getHora() == null) {
                    temp += "hora = ?, ";
                    lista.add(after.getHora());
                }
            }
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getNivelcuenta().equals(after.getNivelcuenta())) {
            temp += "nivelcuenta = ?, ";
            lista.add(after.getNivelcuenta());
        }      
        // If the text still equals the bare prefix, no column changed. Otherwise the trailing ", "
        // (two characters) is cut off before the WHERE clause and the key value are added.
        if (!temp.equals("UPDATE contabilidad.cuentasespeciales SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcuenta = ?";
            lista.add(after.getIdcuenta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
