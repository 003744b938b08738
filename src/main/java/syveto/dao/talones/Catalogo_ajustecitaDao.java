/*
 * Reads and writes rows of the talones.catalogo_ajustecita table through JDBC, turning each row
 * into a Catalogo_ajustecita and back. Every public operation opens its own connection from the
 * injected Persistencia for the configured server. It then prepares a fixed or criteria-built SQL
 * string, binds parameters by position, and closes the statement, result set and connection in a
 * finally block. Most query methods save a rendered copy of their SQL, with values filled in, to
 * lastQuery; errors are logged with that text and returned as -1 or null instead of being thrown.
 * Joined queries pass one result set along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_ajustecita;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Catalogo_ajustecitaDao implements GenericDao<Catalogo_ajustecita> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every call on this instance and overwritten at the start of each operation, so
     * concurrent calls on one DAO replace each other's value.
     */
    protected String lastQuery="";

    @Inject
    public Catalogo_ajustecitaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Prefix for getCount(cb); criteria text is appended after it, with or without a WHERE.
     */
    private final static String GET_COUNT =
        "SELECT COUNT(*) FROM talones.catalogo_ajustecita";

    /**
     * Prefix for findBy(cb) and findAll, extended by criteria the same way as GET_COUNT.
     */
    private final static String FIND_BY_BASE =
        "SELECT * FROM talones.catalogo_ajustecita";

    private final static String FIND_BY_ID =
        "SELECT * FROM talones.catalogo_ajustecita WHERE id = ? ";

    /**
     * There is no column list, so the six placeholders follow the table's column order, and create
     * binds id, nombre, estatus, idpersonal, fechamod, horamod in that order.
     */
    private final static String INSERT =
        "INSERT INTO talones.catalogo_ajustecita VALUES (?,?,?,?,?,?)";

    private final static String DELETE =
        "DELETE FROM talones.catalogo_ajustecita WHERE id = ? ";

    /**
     * id is the last placeholder, so edit binds it after the five SET values.
     */
    private final static String UPDATE =
        "UPDATE talones.catalogo_ajustecita SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE id = ?";

    @Override
    public long create(Catalogo_ajustecita o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Copies the millisecond value into java.sql.Date for JDBC; a null date is passed on
            // as a null parameter.
            pp.setDate(i++, (o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
            pp.setTime(i++, (o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));

            // Set before execution so that a failed insert logs the statement that was attempted.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key= ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Catalogo_ajustecita obj) {
        lastQuery = "";
        Catalogo_ajustecita original= find(obj);
        if(original != null){
            Catalogo_ajustecita o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
                pp.setTime(i++, (o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));
                // Binds the WHERE id, which selects the row to change; the id itself is never
                // changed by this statement.
                pp.setInt(i++, o.getId());

                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // After success, lastQuery holds only the changed columns; for example, if only
                // nombre went from "A" to "B" on id 7, it becomes the SET nombre = ? WHERE id = ?
                // statement rendered with "B" and 7, and it is empty when nothing differed.
                if(key >= 0) lastQuery= getShortUpdate(original, o);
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
    public int remove(Catalogo_ajustecita o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId());

            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    public Catalogo_ajustecita find(Catalogo_ajustecita o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId());

            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
        if(jb==null)
            return new ArrayList<>();

        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                // WHERE is inserted only when the criteria carries values; otherwise
                // getPreparedCriteria() is appended exactly as returned.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    // Values are bound from index 1 in list order, so their order must match the
                    // placeholders in getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery= jb.toString()+ cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery=jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row makes the first join's alias apply to this entity, and
                // the chain walks the remaining joins for the same row.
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

    @Override
    public List<Catalogo_ajustecita> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Catalogo_ajustecita o = null;
        List<Catalogo_ajustecita> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery= FIND_BY_BASE+ cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery=FIND_BY_BASE;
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Catalogo_ajustecita> findAll() {
        // Null criteria means the bare SELECT with no filter, so every row is returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {

            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery= query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery=query;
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
        java.util.Date o;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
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

    @Override
    public Catalogo_ajustecita getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_ajustecita o = null;
        if(rs != null){
            o = new Catalogo_ajustecita();
            o.setId(rs.getInt("id"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes" })
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_ajustecita o = null;
        if(rs != null && join != null){
            String alias=null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias=j.getAlias();
            }

            o = new Catalogo_ajustecita();
            // With alias "c", the column read here is "c.id"; a query without matching aliased
            // labels fails here with SQLException.
            o.setId(rs.getInt(alias+".id"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            // index has moved forward by six, one per column read, before it is passed to the next
            // DAO.
            index++;

            // The same iterator is passed on, so each DAO takes the next join. The innermost DAO
            // creates the ModelMap, and each entity adds itself on the way back, leaving one entry
            // per alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                // The join's DAO class is resolved through the Guice injector, so it must be
                // bindable there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc= dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement listing only the columns that changed, used as the logged query.
    private String getShortUpdate(Catalogo_ajustecita before, Catalogo_ajustecita after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.catalogo_ajustecita SET ";
        
        // Each changed field adds one "col = ?, " fragment and its new value, in the same order,
        // so placeholders and values stay aligned.
        if(before.getId()!= after.getId()){temp+= "id = ?, "; lista.add(after.getId());}
        if(!Objects.equals(before.getNombre(), after.getNombre())){temp+= "nombre = ?, "; lista.add(after.getNombre());}
        if(before.getEstatus()!= after.getEstatus()){temp+= "estatus = ?, "; lista.add(after.getEstatus());}
        if(before.getIdpersonal()!= after.getIdpersonal()){temp+= "idpersonal = ?, "; lista.add(after.getIdpersonal());}
        // The two branches cover every change: stored date non-null and not equal (new one null
        // included), or exactly one side null. For example, a stored null and a new date D fails
        // the first test and passes the second; two nulls pass neither.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){temp+= "fechamod = ?, "; lista.add(after.getFechamod());}
        else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){temp+= "fechamod = ?, "; lista.add(after.getFechamod());}
        // Same two-branch null handling for horamod as for fechamod.
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){temp+= "horamod = ?, "; lista.add(after.getHoramod());}
        else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){temp+= "horamod = ?, "; lista.add(after.getHoramod());}
        
        // An unchanged prefix means no field differed, so the empty string is returned rather than
        // an UPDATE with no SET columns.
        if(!temp.equals("UPDATE talones.catalogo_ajustecita SET ")){
            // Drops the trailing ", " left by the last fragment before the WHERE clause is added.
            temp = temp.substring(0,temp.length()-2);
            temp+= " WHERE id = ?";
            lista.add(after.getId());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else{return "";}
    }
}
