/*
 * Reads and writes rows of a personal.cuerpoautorizalayout table whose name gets a suffix chosen
 * at run time, and maps each row to a CuerpoautorizalayoutMA or to a ModelMap built from joined
 * DAOs. setTabla must be called before any entity method, because every SQL template carries the
 * #&tabla&# placeholder that is replaced with that suffix. Each method opens its own connection
 * from Persistencia for the injected server and closes it in a finally block. SQL errors are
 * logged with the rendered query and turned into -1 or null, so callers have to check return
 * values. The last rendered statement is kept in lastQuery for logging and for callers to read.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.CuerpoautorizalayoutMA;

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

public class CuerpoautorizalayoutMADao implements GenericDao<CuerpoautorizalayoutMA> {

    /**
     * Source of connections, passed the server name on every call. Each operation gets a fresh
     * connection and never keeps it past that operation.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Parameter-filled text of the most recent statement, or an empty string. Every operation
     * overwrites it, so it describes only the latest call made on this instance.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to the table name. It stays null until setTabla runs, and every entity
     * method throws a RuntimeException while it is null.
     */
    protected String tabla;

    /**
     * The templates hold #&tabla&#, which each method replaces with tabla through
     * String.replaceFirst. Because the suffix is used as a regex replacement, a '$' or '\' in it
     * would be read as a special character.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.cuerpoautorizalayout#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.cuerpoautorizalayout#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM personal.cuerpoautorizalayout#&tabla&# WHERE idprenomina = ? AND idpersonal = ? AND idautorizalayout = ? ";
    /**
     * Has no column list, so the seven values are bound by position and must follow the table's
     * own column order, with idautorizalayout last, as create binds them.
     */
    private static final String INSERT = "INSERT INTO personal.cuerpoautorizalayout#&tabla&# VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.cuerpoautorizalayout#&tabla&# WHERE idprenomina = ? AND idpersonal = ? AND idautorizalayout = ? ";
    private static final String UPDATE = "UPDATE personal.cuerpoautorizalayout#&tabla&# SET sueldoneto = ?, autorizadorh = ?, autorizadotesoreria = ?, observaciones = ? WHERE idprenomina = ? AND idpersonal = ? AND idautorizalayout = ?";

    /**
     * The server string comes from the Guice binding named "Server13" and is passed to
     * Persistencia.connect on every call.
     */
    @Inject
    public CuerpoautorizalayoutMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty argument stores the literal "NULL" instead of null. The null guard in the
     * other methods therefore passes, and the statements target personal.cuerpoautorizalayoutNULL.
     */
    public void setTabla(String tabla){
        if(tabla != null && !tabla.equals("")){
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    @Override
    public long create(CuerpoautorizalayoutMA o) {
        if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprenomina());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getSueldoneto());
            pp.setInt(i++, o.getAutorizadorh());
            pp.setInt(i++, o.getAutorizadotesoreria());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdautorizalayout());
            // The query text is rendered before execution so the catch block can log the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
    public int edit (CuerpoautorizalayoutMA obj) {
        if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        CuerpoautorizalayoutMA original = find(obj);
        if(original != null){
            CuerpoautorizalayoutMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getSueldoneto());
                pp.setInt(i++, o.getAutorizadorh());
                pp.setInt(i++, o.getAutorizadotesoreria());
                pp.setString(i++, o.getObservaciones());
                // Key values fill the last three placeholders, after the four SET values, matching
                // the order of the UPDATE template.
                pp.setInt(i++, o.getIdprenomina());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdautorizalayout());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is built from the differences between the
                // loaded row and obj. It is an empty string when nothing changed.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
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
    public int remove (CuerpoautorizalayoutMA o) {
        if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprenomina());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdautorizalayout());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
    public CuerpoautorizalayoutMA find(CuerpoautorizalayoutMA o) {
        if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprenomina());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdautorizalayout());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                o = this.getEntityFromRS(rs);
            }
            return o;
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
        if(jb == null ) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Criteria whose value list is null or empty are appended directly with no WHERE.
            // Criteria with values get a WHERE prefix, and their values are bound in list order
            // starting at parameter 1.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {                
                // A fresh iterator is taken for every row because getMapFromRS consumes the joins
                // as it walks the chain.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<CuerpoautorizalayoutMA> findBy(CriteriaBuilder cb) {
        if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        lastQuery = "";
        CuerpoautorizalayoutMA o = null;
        List<CuerpoautorizalayoutMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<CuerpoautorizalayoutMA> findAll() {
        // A null criteria makes findBy run the plain SELECT with no WHERE, so every row of the
        // current table is returned.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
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
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                Date o;
                o = rs.getTimestamp(1);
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
    public CuerpoautorizalayoutMA getEntityFromRS(ResultSet rs) throws SQLException {
        CuerpoautorizalayoutMA o = null;
        if (rs != null) {
            o = new CuerpoautorizalayoutMA();
            o.setIdprenomina(rs.getInt("idprenomina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setSueldoneto(rs.getDouble("sueldoneto"));
            o.setAutorizadorh(rs.getInt("autorizadorh"));
            o.setAutorizadotesoreria(rs.getInt("autorizadotesoreria"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdautorizalayout(rs.getInt("idautorizalayout"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        CuerpoautorizalayoutMA o = null;
        if(rs != null && join != null) {
            String alias = null;
            // The first call in a chain gets actual as null and takes its own Join from the
            // iterator. Recursive calls receive the Join that was already consumed for them.
            if(actual != null) alias = actual.getAlias();
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new CuerpoautorizalayoutMA();
            o.setIdprenomina(rs.getInt(alias + ".idprenomina"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setSueldoneto(rs.getDouble(alias + ".sueldoneto"));
            index++;
            o.setAutorizadorh(rs.getInt(alias + ".autorizadorh"));
            index++;
            o.setAutorizadotesoreria(rs.getInt(alias + ".autorizadotesoreria"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdautorizalayout(rs.getInt(alias + ".idautorizalayout"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    // The DAO class named in the Join is created through the shared Guice
                    // injector, so each joined DAO must be injectable.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            } else {
                // End of the join chain: an empty ModelMap is created here, and each DAO up the
                // call stack adds its model to it.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /* OBTIENE UN QUERY DE ACTUALIZACIÓN MAS CORTO QUE SOLO CONTIENE LO QUE SE MANDO A ACTUALIZAR*/
    private String getShortUpdate(CuerpoautorizalayoutMA before, CuerpoautorizalayoutMA after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        // tabla is concatenated directly here instead of through the #&tabla&# placeholder. The
        // result is only text for lastQuery and is never executed.
        String temp = "UPDATE personal.cuerpoautorizalayout" + tabla + " SET ";
        // When called from edit, the three key fields match because the original row was looked up
        // by them, so in practice these key branches add nothing.
        if(before.getIdprenomina()!= after.getIdprenomina()){
            temp += "idprenomina" + " = ?, ";
            lista.add(after.getIdprenomina());
        }
        if(before.getIdpersonal()!= after.getIdpersonal()){
            temp += "idpersonal" + " = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getSueldoneto()!= after.getSueldoneto()){
            temp += "sueldoneto" + " = ?, ";
            lista.add(after.getSueldoneto());
        }
        if(before.getAutorizadorh()!= after.getAutorizadorh()){
            temp += "autorizadorh" + " = ?, ";
            lista.add(after.getAutorizadorh());
        }
        if(before.getAutorizadotesoreria()!= after.getAutorizadotesoreria()){
            temp += "autorizadotesoreria" + " = ?, ";
            lista.add(after.getAutorizadotesoreria());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones()) ){
            temp += "observaciones" + " = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getIdautorizalayout()!= after.getIdautorizalayout()){
            temp += "idautorizalayout" + " = ?, ";
            lista.add(after.getIdautorizalayout());
        }
        // If any column was added, the trailing ", " is removed by cutting two characters, and the
        // WHERE clause is bound to after's key values. If nothing changed, the method returns an
        // empty string.
        if(!temp.equals("UPDATE personal.cuerpoautorizalayout" + tabla + " SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idprenomina = ? AND idpersonal = ? AND idautorizalayout = ?";
            lista.add(after.getIdprenomina());
            lista.add(after.getIdpersonal());
            lista.add(after.getIdautorizalayout());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
