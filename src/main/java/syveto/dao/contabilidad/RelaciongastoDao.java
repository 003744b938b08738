/*
 * Maps rows of contabilidad.relaciongasto to Relaciongasto objects through JDBC prepared
 * statements. Each public operation opens its own connection with persistencia.connect(server),
 * binds parameters, runs one statement and closes the result set, statement and connection in
 * finally. An SQLException is logged together with the text in lastQuery and becomes a sentinel
 * return (-1 or null) instead of being thrown. lastQuery is instance state that most operations
 * reset and then overwrite, so getLastQuery reflects only the latest call on this instance. edit
 * calls find before updating, and the join-aware findBy walks a JoinBuilder's join list, handing
 * later columns to other DAOs obtained from the injector.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Relaciongasto;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class RelaciongastoDao implements GenericDao<Relaciongasto> {
    
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, injected from the "Server13" binding.
     */
    protected String server;
    /**
     * Most recent statement with its values filled in by DBUtils; used in error logs and returned
     * by getLastQuery, and left empty when an edit changed no column.
     */
    protected String lastQuery= "";
    
    private static final String GET_COUNT="SELECT COUNT(*) FROM contabilidad.relaciongasto";
    private static final String FIND_BY_BASE="SELECT * FROM contabilidad.relaciongasto";
    private static final String FIND_BY_ID="SELECT * FROM contabilidad.relaciongasto WHERE idrelacion = ? ";
    /**
     * The leading null lets the database assign idrelacion; the nine placeholders follow the
     * column order after the key, which is the order create binds them in.
     */
    private static final String INSERT="INSERT INTO contabilidad.relaciongasto VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE="DELETE FROM contabilidad.relaciongasto WHERE idrelacion = ? ";
    /**
     * edit binds the nine data columns in this order and then idrelacion for the WHERE;
     * getShortUpdate also reuses the text up to SET from this string.
     */
    private static final String UPDATE="UPDATE contabilidad.relaciongasto SET idvalediesel = ?, idvaleefectivo = ?, status = ?, noeconomico = ?, idpersonal = ?, fecha = ?, idoficina = ?, importediesel = ?, importeefectivo = ? WHERE idrelacion = ?";

    /**
     * Guice constructor injection; the named string decides which server every connection of this
     * DAO goes to.
     */
    @Inject
    public RelaciongastoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Funcion para obtener el SQL ejecutado por medio de <code>PreparedStatement</code>
     * @return <code>String</code> con el ultimo SQL ejecutado.
     */
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated idrelacion when the driver reports one, otherwise the row count from
     * executeUpdate, and -1 on SQLException. The query text is captured before execution so a
     * failing insert is logged with its values.
     */
    @Override
    public long create(Relaciongasto o) {
        lastQuery= "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys below yield the new key.
            ps = conn.prepareStatement(INSERT,  Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;

            pp.setString(i++, o.getIdvalediesel()); //idvalediesel
            pp.setString(i++, o.getIdvaleefectivo()); //idvaleefectivo
            pp.setInt(i++, o.getStatus()); //status
            pp.setString(i++, o.getNoeconomico()); //noeconomico
            pp.setInt(i++, o.getIdpersonal()); //idpersonal
            // Converts java.util.Date to java.sql.Date by its millisecond value; a null date is
            // bound as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); //fecha
            pp.setString(i++, o.getIdoficina()); //idoficina
            pp.setDouble(i++, o.getImportediesel()); //importediesel
            pp.setDouble(i++, o.getImporteefectivo()); //importeefectivo
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the affected row count until a generated key, if any, replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()) key = rs.getLong(1);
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
     * Loads the stored row by idrelacion first; if none is found, or that lookup fails, nothing is
     * sent and -1 is returned. On success the row count is returned and lastQuery is replaced by a
     * shorter statement naming only the changed columns, built by comparing the stored row with
     * obj, so a change of status alone yields an UPDATE with just status and the idrelacion
     * condition.
     */
    @Override
    public int edit(Relaciongasto obj) {
        lastQuery= "";
        // find resets and sets lastQuery itself, which the UPDATE text below then overwrites.
        Relaciongasto original = this.find(obj);
        if(original != null) {
            Relaciongasto o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps =  conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;

                pp.setString(i++, o.getIdvalediesel()); //idvalediesel
                pp.setString(i++, o.getIdvaleefectivo()); //idvaleefectivo
                pp.setInt(i++, o.getStatus()); //status
                pp.setString(i++, o.getNoeconomico()); //noeconomico
                pp.setInt(i++, o.getIdpersonal()); //idpersonal
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); //fecha
                pp.setString(i++, o.getIdoficina()); //idoficina
                pp.setDouble(i++, o.getImportediesel()); //importediesel
                pp.setDouble(i++, o.getImporteefectivo()); //importeefectivo

                // The key binds to the tenth placeholder, the WHERE condition.
                pp.setLong(i++, o.getIdrelacion()); //pk

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count for this statement, so the short form
                // is built whenever no exception occurred, including when zero rows matched.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idrelacion only; the other fields of o are ignored. Returns the rows deleted, 0
     * when the id does not exist, or -1 on SQLException.
     */
    @Override
    public int remove(Relaciongasto o) {
        lastQuery= "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setLong(i++, o.getIdrelacion()); //pk
            lastQuery= DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key= ps.executeUpdate();
            return key;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads only idrelacion from o and returns a new object built from the first matching row;
     * null when no row matches or an SQLException occurs.
     */
    @Override
    public Relaciongasto find(Relaciongasto o) {
        lastQuery= "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setLong(i++, o.getIdrelacion()); //pk
            lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses jb.toString() as the base select. With cb null the base runs alone; with a non-empty
     * values list " WHERE " and the prepared criteria are appended; otherwise the criteria text is
     * appended with no separator. Returns an empty list for a null jb and null on any exception;
     * each row becomes one ModelMap.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        lastQuery= "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values bind by position in list order, so that order must match the
                        // placeholders in the criteria text.
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + 
                                                                    cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row is needed because getMapFromRS consumes it while
                // descending the join chain.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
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
     * Same three-way statement building as the join variant, on SELECT * of the table; rows are
     * mapped by unqualified column names through getEntityFromRS.
     */
    @Override
    public List<Relaciongasto> findBy(CriteriaBuilder cb) {
        lastQuery= "";
        Relaciongasto o = null;
        List<Relaciongasto> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                    lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Null criteria reaches the branch that runs the bare select, so every row is returned.
     */
    @Override
    public List<Relaciongasto> findAll() {
        return findBy(null);
    }

    /**
     * query must be a statement whose first column is the count; criteria are appended exactly as
     * in findBy. Returns that first column of the first row, 0 when no row comes back, -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery= "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows=0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                    lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) rows= rs.getInt(1);
            return rows;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table matching cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server, not the JVM. It does not touch lastQuery and logs
     * the literal SQL on failure; the Timestamp returned is a java.util.Date subclass.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row, so the caller must already have advanced rs; a null rs gives null.
     * Per JDBC, SQL NULL in the numeric columns reads as 0.
     */
    @Override
    public Relaciongasto getEntityFromRS(ResultSet rs) throws SQLException{
        Relaciongasto o= null;
        if(rs != null){
            o = new Relaciongasto();

            o.setIdrelacion(rs.getLong("idrelacion"));
            o.setIdvalediesel(rs.getString("idvalediesel"));
            o.setIdvaleefectivo(rs.getString("idvaleefectivo"));
            o.setStatus(rs.getInt("status"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setImportediesel(rs.getDouble("importediesel"));
            o.setImporteefectivo(rs.getDouble("importeefectivo"));

        }
        return o;
    }

    /**
     * Reads this table's columns by labels qualified with an alias, so for alias rg status is read
     * from "rg.status". The alias comes from actual when this DAO was reached as a later join,
     * else from the first join taken from the iterator. index grows by one per column (1 becomes
     * 11) and is passed on, though this method reads by label. The innermost call creates the
     * empty ModelMap and each level adds its object under its alias while returning.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Relaciongasto o= null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Relaciongasto();

            o.setIdrelacion(rs.getLong(alias + ".idrelacion"));
            index++;
            o.setIdvalediesel(rs.getString(alias + ".idvalediesel"));
            index++;
            o.setIdvaleefectivo(rs.getString(alias + ".idvaleefectivo"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setImportediesel(rs.getDouble(alias + ".importediesel"));
            index++;
            o.setImporteefectivo(rs.getDouble(alias + ".importeefectivo"));
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                
                // A join with no DAO class cannot be mapped, so the whole row fails; findBy
                // catches this and returns null.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO for the next join is obtained from the injector and continues reading
                // the same row.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds the UPDATE used only for lastQuery, listing just the columns that differ between
     * before and after, with values added in placeholder order; returns "" when nothing differs.
     */
    private String getShortUpdate(Relaciongasto before, Relaciongasto after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        // indexOf("SET")+4 keeps "SET " with its trailing space, giving "UPDATE
        // contabilidad.relaciongasto SET ".
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET")+4);
        if (before.getIdrelacion() != after.getIdrelacion()) {
            temp += "idrelacion = ?, ";
            lista.add((Long) after.getIdrelacion());
        }
        if (!before.getIdvalediesel().equals(after.getIdvalediesel())) {
            temp += "idvalediesel = ?, ";
            lista.add(after.getIdvalediesel());
        }
        if (!before.getIdvaleefectivo().equals(after.getIdvaleefectivo())) {
            temp += "idvaleefectivo = ?, ";
            lista.add(after.getIdvaleefectivo());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add((Integer) after.getStatus());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add((Integer) after.getIdpersonal());
        }
        // When before has a date it is compared by value, so before set and after null also counts
        // as a change. The else-if covers before null with after set; both null fails both tests,
        // since before equals after then.
        if (before.getFecha() != null
                &&!before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()
                && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // Doubles are compared exactly, so any difference in the stored value counts.
        if (before.getImportediesel() != after.getImportediesel()) {
            temp += "importediesel = ?, ";
            lista.add((Double) after.getImportediesel());
        }
        if (before.getImporteefectivo() != after.getImporteefectivo()) {
            temp += "importeefectivo = ?, ";
            lista.add((Double) after.getImporteefectivo());
        }
        // If the prefix is unchanged no column differed; otherwise the trailing ", " is cut
        // (length-2) and the key is added as the last value for the WHERE.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET")+4))) {
            temp = temp.substring(0, temp.length()-2);
            temp = temp + " WHERE idrelacion = ?";
            lista.add((Long) after.getIdrelacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    
    }

}
