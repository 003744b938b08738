/*
 * Reads and writes rows of the georeferencias.geocerca table over JDBC, turning each row into a
 * Geocerca and back. Each database method opens its own connection to the server given at
 * construction through Persistencia, binds values in column order, and closes result set,
 * statement and connection in a finally block. Most methods first clear lastQuery and then record
 * the SQL with its values filled in, which the catch blocks pass to LoggerUtils, so getLastQuery
 * reflects only the latest call. Caught SQL failures are logged, after which writes and counts
 * report -1 and reads report null. Joined queries walk a JoinBuilder's join list, and each row is
 * handed on to the DAO of the next join, fetched from the injector.
 */
package syveto.dao.georeferencias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.georeferencias.Geocerca;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class  GeocercaDao implements GenericDao<Geocerca> {

    /**
     * Supplies connections. Each method asks it for a fresh one and closes that connection before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, injected from the binding named
     * "Server23".
     */
    protected String server;
    /**
     * Shared by every method of this instance and overwritten on each call. It holds the last
     * statement with its parameters inlined, or a shortened form after a successful edit.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM georeferencias.geocerca";
    private static final String FIND_BY_BASE = "SELECT * FROM georeferencias.geocerca";
    private static final String FIND_BY_ID = "SELECT * FROM georeferencias.geocerca WHERE idgeocerca = ? ";
    /**
     * The first column is given null and the remaining twelve placeholders follow the table's
     * column order, which the setter sequence in create must match exactly.
     */
    private static final String INSERT = "INSERT INTO georeferencias.geocerca VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM georeferencias.geocerca WHERE idgeocerca = ? ";
    /**
     * The twelve SET placeholders are bound first and the idgeocerca of the WHERE clause last, so
     * edit binds the id as the thirteenth parameter.
     */
    private static final String UPDATE = "UPDATE georeferencias.geocerca SET nombre = ?, segura = ?, idoficina = ?, idciudadcliente = ?, idgasolineria = ?, idtipogeocerca = ?, radio = ?, latitud = ?, longitud = ?, fechahoramod = ?, idpersonal = ?, estatus = ? WHERE idgeocerca = ?";

    @Inject
    public GeocercaDao(Persistencia persistencia, @Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Geocerca o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS makes the key produced by the insert readable through
            // getGeneratedKeys below.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The running counter keeps each setter tied to its placeholder. A setter inserted or
            // removed shifts every later binding.
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getSegura());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getIdciudadcliente());
            pp.setInt(i++, o.getIdgasolineria());
            pp.setInt(i++, o.getIdtipogeocerca());
            pp.setInt(i++, o.getRadio());
            pp.setDouble(i++, o.getLatitud());
            pp.setDouble(i++, o.getLongitud());
            // A null modification time is bound as SQL NULL. Otherwise the Date's epoch
            // milliseconds become a Timestamp.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This starts as the affected-row count and is replaced by the generated key if the
            // driver returns one. With no key row, the caller receives the row count, for example
            // 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Geocerca obj) {
        lastQuery = "";
        // The current row is loaded before the update, both to reject an id that does not exist
        // and to keep the old values for getShortUpdate. This find call resets lastQuery too.
        Geocerca original = find(obj);
        if (original != null) {
            Geocerca o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getSegura());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getIdciudadcliente());
                pp.setInt(i++, o.getIdgasolineria());
                pp.setInt(i++, o.getIdtipogeocerca());
                pp.setInt(i++, o.getRadio());
                pp.setDouble(i++, o.getLatitud());
                pp.setDouble(i++, o.getLongitud());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setLong(i++, o.getIdgeocerca());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by a statement that lists only
                // the changed columns. When nothing changed, it becomes an empty string.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            // An id with no matching row reports -1, the same value as an SQL failure.
            return -1;
        }
    }

    @Override
    public int remove(Geocerca o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdgeocerca());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // This returns the number of rows deleted, which is 0 when the id matches nothing.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Geocerca find(Geocerca o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdgeocerca());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                // No row for the id yields null, the same value the catch block returns on an SQL
                // error.
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            // A missing JoinBuilder gives an empty list without opening a connection, whereas a
            // failure later gives null.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so they must match the order of
                    // the placeholders in getPreparedCriteria.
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
                // Each row starts a fresh iterator over the join list at column index 1, with no
                // current join, so the first join's alias is the one applied to this table.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Geocerca> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Geocerca o = null;
        List<Geocerca> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Geocerca> findAll() {
        // Null criteria select the base query unchanged, so every row is returned.
        return this.findBy(null);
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // This counts rows of georeferencias.geocerca filtered by the criteria, for example
        // "estatus = ?" with value 1.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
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
                // The java.sql.Timestamp is returned as a java.util.Date, which it extends.
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Geocerca getEntityFromRS(ResultSet rs) throws SQLException {
        Geocerca o = null;
        if (rs != null) {
            o = new Geocerca();
            o.setIdgeocerca(rs.getLong("idgeocerca"));
            o.setNombre(rs.getString("nombre"));
            o.setSegura(rs.getInt("segura"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdciudadcliente(rs.getString("idciudadcliente"));
            o.setIdgasolineria(rs.getInt("idgasolineria"));
            o.setIdtipogeocerca(rs.getInt("idtipogeocerca"));
            o.setRadio(rs.getInt("radio"));
            o.setLatitud(rs.getDouble("latitud"));
            o.setLongitud(rs.getDouble("longitud"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Maps one row of a joined query. The chain of DAOs shares a single join iterator, and the
     * last one in the chain creates the ModelMap that every earlier DAO then adds its entity to.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Geocerca o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called as part of a chain, the Join chosen by the previous DAO supplies the
            // alias. As the first DAO, this consumes the next join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Geocerca();
            // Columns are read by the label alias.column. For alias "g" the label is
            // "g.idgeocerca", so the join SQL must expose columns under such labels.
            o.setIdgeocerca(rs.getLong(alias + "." + "idgeocerca"));
            // Index counts the thirteen columns read. It is only passed to the next DAO and plays
            // no part in choosing the columns here.
            index++;
            o.setNombre(rs.getString(alias + "." + "nombre"));
            index++;
            o.setSegura(rs.getInt(alias + "." + "segura"));
            index++;
            o.setIdoficina(rs.getString(alias + "." + "idoficina"));
            index++;
            o.setIdciudadcliente(rs.getString(alias + "." + "idciudadcliente"));
            index++;
            o.setIdgasolineria(rs.getInt(alias + "." + "idgasolineria"));
            index++;
            o.setIdtipogeocerca(rs.getInt(alias + "." + "idtipogeocerca"));
            index++;
            o.setRadio(rs.getInt(alias + "." + "radio"));
            index++;
            o.setLatitud(rs.getDouble(alias + "." + "latitud"));
            index++;
            o.setLongitud(rs.getDouble(alias + "." + "longitud"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + "." + "fechahoramod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;
            // Consuming the next join here means joins are processed strictly in list order. Each
            // DAO takes over the rest of the iterator.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named in the Join is instantiated through the Guice injector, so
                // it must have a binding there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The entity is added only after the recursive call returns, so models are added to
            // the map from the last join back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE containing only the columns whose values differ between the stored
     * row and the new object. For example, with only radio changed from 100 to 150 it yields
     * "UPDATE georeferencias.geocerca SET radio = 150 WHERE idgeocerca = <id>" after inlining.
     */
    private String getShortUpdate(Geocerca before, Geocerca after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE georeferencias.geocerca SET ";
        if (before.getIdgeocerca() != after.getIdgeocerca()) {
            temp += "idgeocerca = ?, ";
            lista.add(after.getIdgeocerca());
        }
        // String columns are compared with equals on the old value, while numeric columns use !=.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getSegura() != after.getSegura()) {
            temp += "segura = ?, ";
            lista.add(after.getSegura());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getIdciudadcliente().equals(after.getIdciudadcliente())) {
            temp += "idciudadcliente = ?, ";
            lista.add(after.getIdciudadcliente());
        }
        if (before.getIdgasolineria() != after.getIdgasolineria()) {
            temp += "idgasolineria = ?, ";
            lista.add(after.getIdgasolineria());
        }
        if (before.getIdtipogeocerca() != after.getIdtipogeocerca()) {
            temp += "idtipogeocerca = ?, ";
            lista.add(after.getIdtipogeocerca());
        }
        if (before.getRadio() != after.getRadio()) {
            temp += "radio = ?, ";
            lista.add(after.getRadio());
        }
        if (before.getLatitud() != after.getLatitud()) {
            temp += "latitud = ?, ";
            lista.add(after.getLatitud());
        }
        if (before.getLongitud() != after.getLongitud()) {
            temp += "longitud = ?, ";
            lista.add(after.getLongitud());
        }
        // The first branch covers an old time that is set and differs, including a new null. The
        // second branch covers an old null replaced by a value. When both are null, neither branch
        // matches.
        if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod()
                && (before.getFechahoramod() == null
                || after.getFechahoramod() == null)) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The unchanged prefix means no column differed. Otherwise the trailing ", " is cut before
        // the WHERE clause is added and the id is appended as the last value.
        if (!temp.equals("UPDATE georeferencias.geocerca SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idgeocerca = ?";
            lista.add(after.getIdgeocerca());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // The empty string signals that the update changed no column values.
        return "";
    }

}
