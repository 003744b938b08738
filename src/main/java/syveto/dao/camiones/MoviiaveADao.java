/*
 * Reads and writes rows of the camiones.moviiave tables. The suffix set through setTabla replaces
 * the #&tabla&# marker in each SQL template before the statement is prepared. Each operation opens
 * its own connection from Persistencia for the injected server name, binds values through
 * PreparedParams, and stores a readable copy of the SQL in lastQuery. It closes its resources in
 * finally and turns SQL errors into a log entry plus -1 or null instead of throwing.
 * getEntityFromRS maps plain columns to MoviiaveA. getMapFromRS reads alias-qualified columns and
 * hands the rest of a joined row to the next DAO in the chain.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.MoviiaveA;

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

public class MoviiaveADao implements GenericDao<syveto.model.camiones.MoviiaveA> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of most operations and filled only after all parameters are bound,
     * so an error raised while preparing is logged with an empty query.
     */
    protected String lastQuery = "";
    /**
     * Null until setTabla is called. Every method that builds SQL from one of the templates below
     * throws a RuntimeException while it is null. findBy(cb, jb) and getCurrentDate do not check
     * it.
     */
    protected String tabla;
    /**
     * The marker is substituted with String.replaceFirst, which treats the suffix as a regex
     * replacement string, so a '$' or '\' inside tabla is interpreted rather than copied
     * literally.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.moviiave#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.moviiave#&tabla&#";
    /**
     * clave, unidad, fecha and hora together identify one row. FIND_BY_ID, DELETE and UPDATE all
     * match on exactly these four columns, bound in this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.moviiave#&tabla&# WHERE clave = ? AND unidad = ? AND fecha = ? AND hora = ? ";
    /**
     * The fourteen values are positional with no column list, so the bind order in create must
     * match the table's column order exactly.
     */
    private static final String INSERT = "INSERT INTO camiones.moviiave#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.moviiave#&tabla&# WHERE clave = ? AND unidad = ? AND fecha = ? AND hora = ? ";
    /**
     * Only the ten non-key columns are written, so edit can never change clave, unidad, fecha or
     * hora of an existing row.
     */
    private static final String UPDATE = "UPDATE camiones.moviiave#&tabla&# SET caseta = ?, tarifa = ?, noFolio = ?, fechaFolio = ?, perFolio = ?, noLiq = ?, fechaLiq = ?, perLiq = ?, idperiodo = ?, noeconomico = ? WHERE clave = ? AND unidad = ? AND fecha = ? AND hora = ?";

    /**
     * Guice supplies the Persistencia instance and the string bound under the name "Server13".
     * That string is passed to every connect call.
     */
    @Inject
    public MoviiaveADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Null or empty input is stored as the literal "NULL", which passes the null checks elsewhere.
     * For example, setTabla("") makes FIND_BY_BASE read "SELECT * FROM camiones.moviiaveNULL".
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    /**
     * Returns the row count from executeUpdate, normally 1, rather than a generated key, and
     * returns -1 when an SQLException is caught.
     */
    @Override
    public long create(MoviiaveA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el año de la consulta usando el metodo setTaba()");
        }

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getClave());
            pp.setInt(i++, o.getUnidad());
            // java.util.Date values are converted to java.sql.Date or Time through their
            // millisecond value, while null is bound as SQL NULL; the same pattern recurs in every
            // method below.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getCaseta());
            pp.setDouble(i++, o.getTarifa());
            pp.setInt(i++, o.getNoFolio());
            pp.setDate(i++, (o.getFechaFolio() != null) ? new java.sql.Date(o.getFechaFolio().getTime()) : null);
            pp.setInt(i++, o.getPerFolio());
            pp.setInt(i++, o.getNoLiq());
            pp.setDate(i++, (o.getFechaLiq() != null) ? new java.sql.Date(o.getFechaLiq().getTime()) : null);
            pp.setInt(i++, o.getPerLiq());
            pp.setInt(i++, o.getIdperiodo());
            pp.setString(i++, o.getNoeconomico());
            // Captured before execution so that, if executeUpdate fails, the catch block logs the
            // full statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
     * Returns -1 both when no stored row has the submitted key and when the UPDATE fails.
     * Otherwise it returns the number of rows changed.
     */
    @Override
    public int edit(MoviiaveA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el año de la consulta usando el metodo setTabla()");
        }

        lastQuery = "";
        // find runs on its own connection and overwrites lastQuery. It also returns null after a
        // failed SELECT, which edit treats the same as a missing row.
        MoviiaveA original = find(obj);
        if (original != null) {
            MoviiaveA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCaseta());
                pp.setDouble(i++, o.getTarifa());
                pp.setInt(i++, o.getNoFolio());
                pp.setDate(i++, (o.getFechaFolio() != null) ? new java.sql.Date(o.getFechaFolio().getTime()) : null);
                pp.setInt(i++, o.getPerFolio());
                pp.setInt(i++, o.getNoLiq());
                pp.setDate(i++, (o.getFechaLiq() != null) ? new java.sql.Date(o.getFechaLiq().getTime()) : null);
                pp.setInt(i++, o.getPerLiq());
                pp.setInt(i++, o.getIdperiodo());
                pp.setString(i++, o.getNoeconomico());
                pp.setString(i++, o.getClave());
                pp.setInt(i++, o.getUnidad());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate never returns a negative count, so after any
                // successful update lastQuery is replaced by the changed-columns statement. That
                // statement is "" when nothing differed.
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

    /**
     * Returns the number of rows deleted, which is 0 when no row matches the four key values, and
     * -1 on SQLException.
     */
    @Override
    public int remove(MoviiaveA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el año de la consulta usando el metodo setTaba()");
        }

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getClave());
            pp.setInt(i++, o.getUnidad());
            // A null fecha or hora is bound as SQL NULL, and "= NULL" never matches in SQL, so
            // such a key deletes nothing.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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

    /**
     * Only the key fields of the argument are used. The result is a new object built from the
     * first matching row, or null when nothing matches or the query fails.
     */
    @Override
    public MoviiaveA find(MoviiaveA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el año de la consulta usando el metodo setTaba()");
        }

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getClave());
            pp.setInt(i++, o.getUnidad());
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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

    /**
     * The SELECT and JOIN text comes entirely from jb.toString(), so no table suffix is needed. A
     * null jb returns an empty list without opening a connection.
     */
    @Override
    public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
                // " WHERE " is inserted only when the criteria carry values. Otherwise the
                // prepared criteria text is appended directly and must supply its own leading
                // space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1..n, so their count must
                    // equal the number of '?' in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list and a null current join, so
                // getMapFromRS always starts from the first join's alias. The starting index is 1.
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

    /**
     * Builds its SQL the same way as the join variant, but over FIND_BY_BASE for the table chosen
     * by tabla.
     */
    @Override
    public java.util.List<syveto.model.camiones.MoviiaveA> findBy(CriteriaBuilder cb) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el año de la consulta usando el metodo setTaba()");
        }

        lastQuery = "";
        MoviiaveA o = null;
        List<MoviiaveA> list = new ArrayList<MoviiaveA>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // getEntityFromRS returns null only for a null ResultSet, so every fetched row ends up
            // in the list.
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

    /**
     * Selects every row of the table chosen by tabla and throws if setTabla was never called.
     */
    @Override
    public java.util.List<syveto.model.camiones.MoviiaveA> findAll() {
        return findBy(null);
    }

    /**
     * The query should contain the #&tabla&# marker and return the count in its first column. A
     * query without the marker is used unchanged. The result is 0 when no row comes back and -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el año de la consulta usando el metodo setTaba()");
        }

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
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

    /**
     * Counts rows of the current table that match the criteria, using the COUNT(*) template.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the timestamp from the database server, so the value follows the database clock rather
     * than the JVM's. It neither checks tabla nor touches lastQuery.
     */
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

    /**
     * Reads the row the cursor is already on, so the caller must have called next(). JDBC getInt
     * and getDouble return 0 for SQL NULL, so null numeric columns arrive as 0.
     */
    @Override
    public MoviiaveA getEntityFromRS(ResultSet rs) throws SQLException {
        MoviiaveA o = null;
        if (rs != null) {
            o = new MoviiaveA();
            o.setClave(rs.getString("clave"));
            o.setUnidad(rs.getInt("unidad"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setCaseta(rs.getString("caseta"));
            o.setTarifa(rs.getDouble("tarifa"));
            o.setNoFolio(rs.getInt("noFolio"));
            o.setFechaFolio(rs.getDate("fechaFolio"));
            o.setPerFolio(rs.getInt("perFolio"));
            o.setNoLiq(rs.getInt("noLiq"));
            o.setFechaLiq(rs.getDate("fechaLiq"));
            o.setPerLiq(rs.getInt("perLiq"));
            o.setIdperiodo(rs.getInt("idperiodo"));
            o.setNoeconomico(rs.getString("noeconomico"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * The alias comes from actual when another DAO in the chain passes it in. Otherwise it comes
     * from consuming the next join from the iterator. Columns are then read as alias.column.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        MoviiaveA o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new MoviiaveA();
            o.setClave(rs.getString(alias + ".clave"));
            // Columns are read by name, and index only counts the fourteen columns consumed. For
            // example, a call starting at 1 hands 15 to the next DAO in the chain.
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setCaseta(rs.getString(alias + ".caseta"));
            index++;
            o.setTarifa(rs.getDouble(alias + ".tarifa"));
            index++;
            o.setNoFolio(rs.getInt(alias + ".noFolio"));
            index++;
            o.setFechaFolio(rs.getDate(alias + ".fechaFolio"));
            index++;
            o.setPerFolio(rs.getInt(alias + ".perFolio"));
            index++;
            o.setNoLiq(rs.getInt(alias + ".noLiq"));
            index++;
            o.setFechaLiq(rs.getDate(alias + ".fechaLiq"));
            index++;
            o.setPerLiq(rs.getInt(alias + ".perLiq"));
            index++;
            o.setIdperiodo(rs.getInt(alias + ".idperiodo"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;

            // The next join's DAO class is resolved through the Guice injector and fills in the
            // rest of the row recursively, sharing the same iterator. A join without a DAO class
            // raises a RuntimeException.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last DAO in the chain creates the map. Each caller then adds its own
                // model as the recursion unwinds, so the first alias is added last.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Models are keyed by join alias, so two joins with the same alias would leave only
            // the model added last.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the submitted object, filled in with the submitted values, for logging in lastQuery.
     * It is not executed.
     */
    private String getShortUpdate(MoviiaveA before, MoviiaveA after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE camiones.moviiave" + tabla + " SET ";
        if (!before.getClave().equals(after.getClave())) {
            temp += "clave = ?, ";
            lista.add(after.getClave());
        };
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        };
        // The first branch catches a non-null stored value that differs. The else branch catches
        // the null cases. For example, stored null and submitted non-null are different references
        // with one side null, so the column is listed, while both null are the same reference and
        // are skipped.
        if ((before.getFecha() != null) && !(before.getFecha().equals(after.getFecha()))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            if (before.getFecha() != after.getFecha()) {
                if ((before.getFecha() == null) || (after.getFecha() == null)) {
                    temp += "fecha = ?, ";
                    lista.add(after.getFecha());
                }
            }
        };
        if ((before.getHora() != null) && !(before.getHora().equals(after.getHora()))) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else {
            if (before.getHora() != after.getHora()) {
                if ((before.getHora() == null) || (after.getHora() == null)) {
                    temp += "hora = ?, ";
                    lista.add(after.getHora());
                }
            }
        };
        if (!before.getCaseta().equals(after.getCaseta())) {
            temp += "caseta = ?, ";
            lista.add(after.getCaseta());
        };
        // Exact double comparison, so 10.0 against 10.000000001 counts as a change.
        if (before.getTarifa() != after.getTarifa()) {
            temp += "tarifa = ?, ";
            lista.add(after.getTarifa());
        };
        if (before.getNoFolio() != after.getNoFolio()) {
            temp += "noFolio = ?, ";
            lista.add(after.getNoFolio());
        };
        if ((before.getFechaFolio() != null) && !(before.getFechaFolio().equals(after.getFechaFolio()))) {
            temp += "fechaFolio = ?, ";
            lista.add(after.getFechaFolio());
        } else {
            if (before.getFechaFolio() != after.getFechaFolio()) {
                if ((before.getFechaFolio() == null) || (after.getFechaFolio() == null)) {
                    temp += "fechaFolio = ?, ";
                    lista.add(after.getFechaFolio());
                }
            }
        };
        if (before.getPerFolio() != after.getPerFolio()) {
            temp += "perFolio = ?, ";
            lista.add(after.getPerFolio());
        };
        if (before.getNoLiq() != after.getNoLiq()) {
            temp += "noLiq = ?, ";
            lista.add(after.getNoLiq());
        };
        if ((before.getFechaLiq() != null) && !(before.getFechaLiq().equals(after.getFechaLiq()))) {
            temp += "fechaLiq = ?, ";
            lista.add(after.getFechaLiq());
        } else {
            if (before.getFechaLiq() != after.getFechaLiq()) {
                if ((before.getFechaLiq() == null) || (after.getFechaLiq() == null)) {
                    temp += "fechaLiq = ?, ";
                    lista.add(after.getFechaLiq());
                }
            }
        };
        if (before.getPerLiq() != after.getPerLiq()) {
            temp += "perLiq = ?, ";
            lista.add(after.getPerLiq());
        };
        if (before.getIdperiodo() != after.getIdperiodo()) {
            temp += "idperiodo = ?, ";
            lista.add(after.getIdperiodo());
        };
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        };
        // Equality with the bare prefix means no column differed, and the method returns "".
        if (!temp.equals("UPDATE camiones.moviiave" + tabla + " SET ")) {
            // Removes the trailing ", ". For example, "SET tarifa = ?, " becomes "SET tarifa = ?"
            // before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE clave = ? AND unidad = ? AND fecha = ? AND hora = ?";
            // The WHERE values come from the submitted object, whose key is the one edit used to
            // find the stored row.
            lista.add(after.getClave());
            lista.add(after.getUnidad());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }

}
