/*
 * Maps rows of the rutaslogisticas.unidad_rendimiento table to Unidad_rendimiento objects and back
 * through plain JDBC, opening one connection from persistencia for the configured server on each
 * call and closing it in the finally block. INSERT and UPDATE bind the entity fields in the same
 * fixed column order. Reads turn each row into an entity through getEntityFromRS. Joined reads
 * instead build a ModelMap through getMapFromRS, which passes the rest of the row to the next
 * join's DAO. Most calls first clear lastQuery and then store a rendered copy of their SQL and
 * values, which goes to the error log and is returned by getLastQuery. In the public query
 * methods, SQL failures are logged and reported as -1 or null instead of being thrown.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Unidad_rendimiento;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Unidad_rendimientoDao implements GenericDao<Unidad_rendimiento> {
    /**
     * Supplies a fresh connection for the server name on every call; no connection is kept between
     * methods.
     */
    protected Persistencia persistencia;

    protected String server;
    /**
     * Holds the SQL text of the most recent call only; any later call on the same instance
     * overwrites it.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.unidad_rendimiento";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.unidad_rendimiento";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.unidad_rendimiento WHERE idunidad_rendimiento = ? ";
    /**
     * Has no column list, so the values must follow the table's column order. The null lets the
     * database assign the id, and the six placeholders are filled in the same order as the setter
     * calls in create.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.unidad_rendimiento VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.unidad_rendimiento WHERE idunidad_rendimiento = ? ";
    /**
     * The id is the seventh and last placeholder, so edit binds it after the six data fields.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.unidad_rendimiento SET tipoUnidad = ?, rendimientoDiario = ?, estatus = ?, fechaMod = ?, horaMod = ?, idPersonal = ? WHERE idunidad_rendimiento = ?";

    @Inject
    public Unidad_rendimientoDao(Persistencia persistencia, @Named("Server23") String server) {

        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Unidad_rendimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getTipoUnidad());
            pp.setDouble(i++, o.getRendimientoDiario());
            pp.setInt(i++, o.getEstatus());
            // Converts the java.util.Date to java.sql.Date through its millisecond value; a null
            // date is passed on as null.
            pp.setDate(i++, o.getFechaMod()!=null ?  new Date(o.getFechaMod().getTime()) : null);
            pp.setTime(i++, o.getHoraMod()!=null ?  new Time(o.getHoraMod().getTime()) : null);
            pp.setInt(i++, o.getIdPersonal());

            // Rendered before execution so that the log message in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // Overwrites the row count with the first generated key when the driver returns one.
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
    public int edit(Unidad_rendimiento obj) {
        lastQuery = "";
        Unidad_rendimiento original = find(obj);
        if (original != null) {
            Unidad_rendimiento o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setInt(i++, o.getTipoUnidad());
                pp.setDouble(i++, o.getRendimientoDiario());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechaMod()!=null ? new Date(o.getFechaMod().getTime()) : null);
                pp.setTime(i++, o.getHoraMod()!=null ? new Time(o.getHoraMod().getTime()) : null);
                pp.setInt(i++, o.getIdPersonal());

                // The id goes into the WHERE placeholder, so this must stay the last bind.
                pp.setInt(i++, o.getIdunidad_rendimiento());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more on success. In that case lastQuery
                // is replaced by the shorter statement from getShortUpdate, which is "" when no
                // field changed.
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
    public int remove(Unidad_rendimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdunidad_rendimiento());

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
    public Unidad_rendimiento find(Unidad_rendimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdunidad_rendimiento());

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
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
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
                    // Values are bound by position starting at 1, in list order, so they must
                    // match the order of the ? marks in getPreparedCriteria.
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
                // Each row gets a new iterator over the join list, so the alias chain restarts at
                // the first join with column index 1.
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
    public List<Unidad_rendimiento> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Unidad_rendimiento o = null;
        List<Unidad_rendimiento> list = new ArrayList<Unidad_rendimiento>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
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
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Unidad_rendimiento> findAll() {
        // A null criteria selects every row with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query)   {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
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
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb)   {
        // Counts rows of this table that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()   {
        return getCount(null);
    }

     @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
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
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

     @Override
    public Unidad_rendimiento getEntityFromRS(ResultSet rs) throws SQLException {
        Unidad_rendimiento o = null;
        if (rs != null) {
            o = new Unidad_rendimiento();

            o.setIdunidad_rendimiento(rs.getInt("idunidad_rendimiento"));
            o.setTipoUnidad(rs.getInt("tipoUnidad"));
            o.setRendimientoDiario(rs.getDouble("rendimientoDiario"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechaMod(rs.getDate("fechaMod"));
            o.setHoraMod(rs.getTime("horaMod"));
            o.setIdPersonal(rs.getInt("idPersonal"));

            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
        throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidad_rendimiento o = null;
        if (rs != null && join != null) {
            String alias = null;
            // With actual set, this DAO was reached from an earlier join and uses that join's
            // alias. Otherwise it is the first DAO in the chain and takes the first join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Unidad_rendimiento();

            o.setIdunidad_rendimiento(rs.getInt(alias + "." + "idunidad_rendimiento"));
            // index counts the seven columns this table uses, so it moves from 1 to 8 before being
            // passed on. The columns themselves are read by label, not by index.
            index++;
            o.setTipoUnidad(rs.getInt(alias + "." + "tipoUnidad"));
            index++;
            o.setRendimientoDiario(rs.getDouble(alias + "." + "rendimientoDiario"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;
            o.setFechaMod(rs.getDate(alias + "." + "fechaMod"));
            index++;
            o.setHoraMod(rs.getTime(alias + "." + "horaMod"));
            index++;
            o.setIdPersonal(rs.getInt(alias + "." + "idPersonal"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The next DAO is created from its class through the injector and continues with
                // the same iterator. With joins [u, v], this DAO reads u.*, the v DAO reads v.*
                // and builds the map, and then this DAO adds u.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO then adds its
                // model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);

            return mc;
        } else {
            return null;
        }
    }

     /**
      * Builds a logging form of an UPDATE that sets only the fields that differ between before and
      * after. It is rendered with their values and never executed.
      */
     private String getShortUpdate(Unidad_rendimiento before, Unidad_rendimiento 
             after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.unidad_rendimiento SET ";

        if (before.getIdunidad_rendimiento() != after.getIdunidad_rendimiento()) {
            temp = temp.concat("idunidad_rendimiento = ?, ");
            lista.add(after.getIdunidad_rendimiento());
        }

        if (before.getTipoUnidad() != after.getTipoUnidad()) {
            temp = temp.concat("tipoUnidad = ?, ");
            lista.add(after.getTipoUnidad());
        }

        // The doubles are compared exactly, so any difference in bits, however small, counts as a
        // change.
        if (before.getRendimientoDiario() != after.getRendimientoDiario()) {
            temp = temp.concat("rendimientoDiario = ?, ");
            lista.add(after.getRendimientoDiario());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp = temp.concat("estatus = ?, ");
            lista.add(after.getEstatus());
        }

        // The first branch covers a non-null old date that differs from the new one, including a
        // new null. The second covers a null old date with a non-null new one. When both are null,
        // neither branch adds the column.
        if (before.getFechaMod() != null && !before.getFechaMod().equals(after.getFechaMod())) {
            temp = temp.concat("fechaMod = ?, ");
            lista.add(after.getFechaMod());
        } else if (before.getFechaMod() != after.getFechaMod() && (before.getFechaMod() == null || after.getFechaMod() == null)) {
            temp = temp.concat("fechaMod = ?, ");
            lista.add(after.getFechaMod());
        }

        if (before.getHoraMod() != null && !before.getHoraMod().equals(after.getHoraMod())) {
            temp = temp.concat("horaMod = ?, ");
            lista.add(after.getHoraMod());
        } else if (before.getHoraMod() != after.getHoraMod() && (before.getHoraMod() == null || after.getHoraMod() == null)) {
            temp = temp.concat("horaMod = ?, ");
            lista.add(after.getHoraMod());
        }

        if (before.getIdPersonal() != after.getIdPersonal()) {
            temp = temp.concat("idPersonal = ?, ");
            lista.add(after.getIdPersonal());
        }

        // If at least one column was added, the trailing ", " is cut off and the WHERE is
        // appended. For example, if only estatus goes from 1 to 2, the result is "... SET estatus
        // = ? WHERE idunidad_rendimiento = ?" with values [2, id].
        if (!temp.equals("UPDATE rutaslogisticas.unidad_rendimiento SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp.concat(" WHERE idunidad_rendimiento = ?");
            lista.add(after.getIdunidad_rendimiento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // An empty string means the stored row and the edited object have equal field values.
        return "";
    }

}
