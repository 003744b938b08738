/*
 * Data-access object for the monitoreo.avisos table that maps each row to an Avisos model through
 * plain JDBC. Every public operation opens its own connection from persistencia using the injected
 * server name, runs one prepared statement and closes the result set, statement and connection in
 * a finally block. Before running, each method stores in lastQuery the statement text with its
 * parameters rendered through DBUtils, and failures are logged with that text. edit relies on find
 * and getShortUpdate so that lastQuery reports only the columns that changed. getMapFromRS chains
 * through other DAOs to build one ModelMap per joined row.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Avisos;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class AvisosDao implements GenericDao<Avisos> {

    /**
     * Propiedad persistencia de las conexiones JDBC
     */
    protected Persistencia persistencia;

    /**
     * Propiedad server de nuestro catalogo binding
     */
    protected String server;

    /**
     * Propiedad para guardar la ultima query ejecutada.
     */
    protected String lastQuery = "";

    /**
     * CONSTANTES PARA TENER LAS QUERYES CONSTRUIDAS EN BASE A LA TABLA:
     * monitoreo.avisos ********* QUERYS **********
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.avisos";
    /**
     * Base select that findBy(CriteriaBuilder) and findAll extend with criteria text.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.avisos";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.avisos WHERE idaviso = ? ";
    /**
     * Has no column list, so its 17 placeholders bind by table column order, and create must set
     * them in that same order.
     */
    private static final String INSERT = "INSERT INTO monitoreo.avisos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.avisos WHERE idaviso = ? ";
    /**
     * Binds the 16 editable columns first and idaviso last as the 17th parameter, matching the
     * order used in edit.
     */
    private static final String UPDATE = "UPDATE monitoreo.avisos SET nombre = ?, "
            + "tipo = ?, "
            + "clasificacion = ?, "
            + "idpersonal = ?, "
            + "fechahoracaptura = ?, "
            + "enviarporemail = ?, "
            + "estatus = ?, "
            + "esportiempo = ?, "
            + "agrupar = ?, "
            + "maximoaagrupar = ?, "
            + "escliente = ?, "
            + "rolcancela1 = ?, "
            + "rolcancela2 = ?, "
            + "incancelable = ?, "
            + "rolcaptura1 = ?, "
            + "rolcaptura2 = ? "
            + "WHERE idaviso = ?";

    /**
     * Guice builds this DAO, supplying the Persistencia instance and the server string bound under
     * the name Server13. That string is passed to every connect call.
     */
    @Inject
    public AvisosDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Método para conocer la ultima query generada.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds all 17 fields, including idaviso, which is supplied by the caller. Returns the row
     * count from executeUpdate, which is 1 when one row is inserted, or -1 if an SQLException
     * occurs.
     */
    @Override
    public long create(Avisos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken outside the try, so an exception thrown by connect propagates to
        // the caller and is not turned into -1.
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaviso());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getClasificacion());
            pp.setInt(i++, o.getIdpersonal());
            // A non-null java.util.Date is converted to java.sql.Date from its millisecond value.
            // A null date is passed on as null.
            pp.setDate(i++, o.getFechahoracaptura() != null ? new java.sql.Date(o.getFechahoracaptura().getTime()) : null);
            pp.setInt(i++, o.getEnviarporemail());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getEsportiempo());
            pp.setInt(i++, o.getAgrupar());
            pp.setInt(i++, o.getMaximoaagrupar());
            pp.setInt(i++, o.getEscliente());
            pp.setInt(i++, o.getRolcancela1());
            pp.setInt(i++, o.getRolcancela2());
            pp.setInt(i++, o.getIncancelable());
            pp.setInt(i++, o.getRolcaptura1());
            pp.setInt(i++, o.getRolcaptura2());
            // Set before execution so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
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

    /**
     * Reads the stored row first. If find returns null, because no row matches idaviso or the
     * lookup failed, nothing is executed and the method returns -1. Otherwise it runs the full
     * UPDATE and returns its row count, or -1 on SQLException.
     */
    @Override
    public int edit(Avisos obj) {
        lastQuery = "";
        // The stored copy is used later by getShortUpdate to work out which columns differ from
        // obj.
        Avisos original = this.find(obj);
        if (original != null) {
            Avisos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getClasificacion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechahoracaptura() != null ? new java.sql.Date(o.getFechahoracaptura().getTime()) : null);
                pp.setInt(i++, o.getEnviarporemail());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getEsportiempo());
                pp.setInt(i++, o.getAgrupar());
                pp.setInt(i++, o.getMaximoaagrupar());
                pp.setInt(i++, o.getEscliente());
                pp.setInt(i++, o.getRolcancela1());
                pp.setInt(i++, o.getRolcancela2());
                pp.setInt(i++, o.getIncancelable());
                pp.setInt(i++, o.getRolcaptura1());
                pp.setInt(i++, o.getRolcaptura2());
                // idaviso fills the WHERE placeholder, so it must stay the last value bound.
                pp.setInt(i++, o.getIdaviso());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After a successful update, the full statement in lastQuery is replaced by one
                // listing only the changed columns. That text is empty when obj matches the stored
                // row.
                if (key >= 0){
                    lastQuery = getShortUpdate(original, o);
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
        return -1;
    }

    /**
     * Deletes by idaviso only and ignores the other fields. Returns the affected row count, so 0
     * means no row matched, and -1 means an SQLException occurred.
     */
    @Override
    public int remove(Avisos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaviso());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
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

    /**
     * Looks up the row whose idaviso equals the argument's idaviso. Returns a new Avisos built
     * from that row, or null when no row matches or an SQLException occurs. The argument itself is
     * not modified.
     */
    @Override
    public Avisos find(Avisos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaviso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is read. Because the lookup is by idaviso, at most one row is
            // expected.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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

    /**
     * Metodo para generar la consulta con uno o mas criteria
     *
     * @param cb Criteria builder
     * @param jb Join build
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no FROM clause to run, so the method returns an empty
        // list without opening a connection.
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
            // The SQL is chosen in three ways. With no criteria, the join text is used as it is.
            // When the values list is non-empty, " WHERE " is inserted before the prepared
            // criteria. Otherwise the criteria text is appended with no separator.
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
                    // Values bind positionally from 1, so their order must match the ? marks in
                    // getPreparedCriteria.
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
                // A fresh iterator is passed for each row because getMapFromRS consumes it while
                // walking the join chain. index starts at 1 and actual is null, so the first
                // join's alias applies to this DAO.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

    /**
     * Builds the SQL with the same three-way rule as the join variant, but on FIND_BY_BASE, and
     * maps each row through getEntityFromRS. Returns null on SQLException and an empty list when
     * no rows match.
     */
    @Override
    public List<Avisos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Avisos o = null;
        List<Avisos> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria selects FIND_BY_BASE with no filter, so every row of the table is
     * returned.
     */
    @Override
    public List<Avisos> findAll() {
        return this.findBy(null);
    }

    /**
     * query must return the count in its first column. The criteria are attached with the same
     * three-way rule as findBy.
     */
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
            // A query that returns no rows yields 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates a failed query from a real count of 0.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of monitoreo.avisos that match cb. A null cb counts all rows.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server clock rather than
     * the JVM clock. Returns the Timestamp as a java.util.Date, or null on error. This method
     * leaves lastQuery unchanged.
     */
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by plain column name, so it suits queries on this table alone. The
     * caller must already have moved the cursor to a row.
     */
    @Override
    public Avisos getEntityFromRS(ResultSet rs) throws SQLException {
        Avisos o = null;
        // A null result set yields null instead of an exception.
        if (rs != null) {
            o = new Avisos();
            o.setIdaviso(rs.getInt("idaviso"));
            o.setNombre(rs.getString("nombre"));
            o.setTipo(rs.getInt("tipo"));
            o.setClasificacion(rs.getInt("clasificacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoracaptura(rs.getDate("fechahoracaptura"));
            o.setEnviarporemail(rs.getInt("enviarporemail"));
            o.setEstatus(rs.getInt("estatus"));
            o.setEsportiempo(rs.getInt("esportiempo"));
            o.setAgrupar(rs.getInt("agrupar"));
            o.setMaximoaagrupar(rs.getInt("maximoaagrupar"));
            o.setEscliente(rs.getInt("escliente"));
            o.setRolcancela1(rs.getInt("rolcancela1"));
            o.setRolcancela2(rs.getInt("rolcancela2"));
            o.setIncancelable(rs.getInt("incancelable"));
            o.setRolcaptura1(rs.getInt("rolcaptura1"));
            o.setRolcaptura2(rs.getInt("rolcaptura2"));
            return o;
        }
        return null;
    }

    /**
     * Reads this DAO's columns from a joined result and passes control to the next join's DAO. The
     * returned map holds one model per alias. With actual null, as on the first call, the alias
     * comes from the next element of join. Later DAOs receive their own Join as actual.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Avisos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When a DAO is reached through the chain, actual is the Join already taken from the
            // iterator, so the iterator is not advanced again for the alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Avisos();
            // Columns are read by alias-qualified label, such as alias "a" giving "a.idaviso".
            // index is advanced once for each of the 17 columns, so index 1 on entry becomes 18
            // for the next DAO.
            o.setIdaviso(rs.getInt(alias + ".idaviso")); index++;
            o.setNombre(rs.getString(alias + ".nombre")); index++;
            o.setTipo(rs.getInt(alias + ".tipo")); index++;
            o.setClasificacion(rs.getInt(alias + ".clasificacion")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setFechahoracaptura(rs.getDate(alias + ".fechahoracaptura")); index++;
            o.setEnviarporemail(rs.getInt(alias + ".enviarporemail")); index++;
            o.setEstatus(rs.getInt(alias + ".estatus")); index++;
            o.setEsportiempo(rs.getInt(alias + ".esportiempo")); index++;
            o.setAgrupar(rs.getInt(alias + ".agrupar")); index++;
            o.setMaximoaagrupar(rs.getInt(alias + ".maximoaagrupar")); index++;
            o.setEscliente(rs.getInt(alias + ".escliente")); index++;
            o.setRolcancela1(rs.getInt(alias + ".rolcancela1")); index++;
            o.setRolcancela2(rs.getInt(alias + ".rolcancela2")); index++;
            o.setIncancelable(rs.getInt(alias + ".incancelable")); index++;
            o.setRolcaptura1(rs.getInt(alias + ".rolcaptura1")); index++;
            o.setRolcaptura2(rs.getInt(alias + ".rolcaptura2")); index++;

            // The same iterator is shared along the chain, so each DAO takes the next Join. The
            // last DAO in the chain creates the map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the Guice injector using the Class stored in the Join.
                // That DAO's getMapFromRS returns the map that this level then adds to.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The end of the chain creates the empty map. Each level then adds its model as
                // the recursion returns.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are keyed by alias. Two joins with the same alias would therefore write to
            // the same key.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE from the columns whose values differ between before and after. This
     * text is never executed. For example, if only nombre and estatus changed, it renders "UPDATE
     * monitoreo.avisos SET nombre = ?, estatus = ? WHERE idaviso = ?" with the values [new nombre,
     * new estatus, idaviso].
     */
    private String getShortUpdate(Avisos before, Avisos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.avisos SET ";
        if (before.getIdaviso() != after.getIdaviso()){
            temp += "idaviso = ?, ";
                lista.add(after.getIdaviso());
        }
        if (!Objects.equals(before.getNombre(), after.getNombre())){
            temp += "nombre = ?, ";
                lista.add(after.getNombre());
        }
        if (before.getTipo() != after.getTipo()){
            temp += "tipo = ?, ";
                lista.add(after.getTipo());
        }
        if (before.getClasificacion() != after.getClasificacion()){
            temp += "clasificacion = ?, ";
                lista.add(after.getClasificacion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
        }
        // This branch covers a non-null before date that differs from after, including when after
        // is null. The else-if below catches a null before date with a non-null after date. When
        // both dates are null, neither branch adds the column.
        if (before.getFechahoracaptura() != null && !before.getFechahoracaptura().equals(after.getFechahoracaptura())){
            temp += "fechahoracaptura = ?, ";
                lista.add(after.getFechahoracaptura());
        } else if (before.getFechahoracaptura() != after.getFechahoracaptura()
                && (before.getFechahoracaptura() == null || after.getFechahoracaptura() == null)){
            temp += "fechahoracaptura = ?, ";
                lista.add(after.getFechahoracaptura());
        }
        if (before.getEnviarporemail() != after.getEnviarporemail()){
            temp += "enviarporemail = ?, ";
                lista.add(after.getEnviarporemail());
        }
        if (before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
                lista.add(after.getEstatus());
        }
        if (before.getEsportiempo() != after.getEsportiempo()){
            temp += "esportiempo = ?, ";
                lista.add(after.getEsportiempo());
        }
        if (before.getAgrupar() != after.getAgrupar()){
            temp += "agrupar = ?, ";
                lista.add(after.getAgrupar());
        }
        if (before.getMaximoaagrupar() != after.getMaximoaagrupar()){
            temp += "maximoaagrupar = ?, ";
                lista.add(after.getMaximoaagrupar());
        }
        if (before.getEscliente() != after.getEscliente()){
            temp += "escliente = ?, ";
                lista.add(after.getEscliente());
        }
        if (before.getRolcancela1() != after.getRolcancela1()){
            temp += "rolcancela1 = ?, ";
                lista.add(after.getRolcancela1());
        }
        if (before.getRolcancela2() != after.getRolcancela2()){
            temp += "rolcancela2 = ?, ";
                lista.add(after.getRolcancela2());
        }
        if (before.getIncancelable() != after.getIncancelable()){
            temp += "incancelable = ?, ";
                lista.add(after.getIncancelable());
        }
        if (before.getRolcaptura1() != after.getRolcaptura1()){
            temp += "rolcaptura1 = ?, ";
                lista.add(after.getRolcaptura1());
        }
        if (before.getRolcaptura2() != after.getRolcaptura2()){
            temp += "rolcaptura2 = ?, ";
                lista.add(after.getRolcaptura2());
        }
        // If the text still equals the prefix, no column changed.
        if (!temp.equals("UPDATE monitoreo.avisos SET ")){
            // Removes the trailing ", " left by the last SET entry before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idaviso = ?";
            lista.add(after.getIdaviso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string signals that obj matched the stored row, so edit leaves lastQuery empty.
        return "";
    }

}
