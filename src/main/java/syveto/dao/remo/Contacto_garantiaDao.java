/*
 * Reads and writes rows of the remo.contacto_garantia table as Contacto_garantia objects over
 * JDBC. Each database method opens its own connection through Persistencia for the injected server
 * name, binds parameters in placeholder order, runs one statement and closes the result set,
 * statement and connection in a finally block. Most methods first reset lastQuery and then store
 * the SQL text with its bound values, so the log on failure and getLastQuery show what was run.
 * SQL errors are logged and turned into -1 or null instead of being thrown. getMapFromRS chains
 * across the DAOs of a JoinBuilder to build one ModelMap per joined row.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Contacto_garantia;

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
import java.util.Objects;
import java.util.logging.Level;

public class Contacto_garantiaDao implements GenericDao<Contacto_garantia> {

    protected Persistencia persistencia;
    protected String       server;
    /**
     * Shared by every call on this instance and overwritten by each one, so it only describes
     * whichever call wrote it last; it starts as an empty string.
     */
    protected String       lastQuery="";

    private static final String GET_COUNT =  "SELECT COUNT(*) FROM remo.contacto_garantia";
    private static final String FIND_BY_BASE =  "SELECT * FROM remo.contacto_garantia";
    private static final String FIND_BY_ID = "SELECT * FROM remo.contacto_garantia WHERE idcontacto = ? ";
    /**
     * The first column gets null and the seven placeholders are filled in the order create binds
     * them; with no column list, that order must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO remo.contacto_garantia VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remo.contacto_garantia WHERE idcontacto = ? ";
    /**
     * The eighth placeholder is the WHERE key, so edit must bind idcontacto last; idcontacto is
     * not in the SET list, so this statement never changes the key.
     */
    private static final String UPDATE = "UPDATE remo.contacto_garantia SET idgarantia = ?, observaciones = ?, fechaentrega = ?, estatus = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idcontacto = ?";

    /**
     * Guice supplies the server name bound as "Server13", and it is passed to persistencia.connect
     * on every call.
     */
    @Inject
    public Contacto_garantiaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server=server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Contacto_garantia o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgarantia());
            pp.setString(i++, o.getObservaciones());
            // java.util.Date values are copied into java.sql.Date by their millisecond value; a
            // null field is bound as null instead of failing on getTime.
            pp.setDate(i++, o.getFechaentrega()!=null?new Date(o.getFechaentrega().getTime()):null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            // lastQuery is set before execution so that the catch block can log the statement that
            // failed.
            lastQuery= DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // Starts as the affected row count and is replaced below only if a generated key row
            // comes back.
            long key= ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public int edit(Contacto_garantia obj) {
        lastQuery="";
        // find overwrites lastQuery with its SELECT; a null result here means either no such row
        // or a failed lookup, and both skip the update.
        Contacto_garantia original= find(obj);
        if (original!=null) {

            Contacto_garantia o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdgarantia());
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, o.getFechaentrega()!=null?new Date(o.getFechaentrega().getTime()):null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                // Bound last to fill the WHERE idcontacto placeholder of UPDATE.
                pp.setInt(i++, o.getIdcontacto());
                lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count when it succeeds, so after a
                // successful update lastQuery lists only the columns that changed. It is an empty
                // string when obj matches the stored row.
                if(key>=0){
                    lastQuery=getShortUpdate(original,obj);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else{
            return -1;
        }
    }

    @Override
    public int remove(Contacto_garantia o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp= new PreparedParams(ps);
            int i=1;

            pp.setInt(i++, o.getIdcontacto());

            lastQuery= DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

            int key= ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Contacto_garantia find(Contacto_garantia o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp= new PreparedParams(ps);
            int i=1;

            pp.setInt(i++, o.getIdcontacto());

            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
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
        ModelMap mm=null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {


            // Three shapes: no criteria runs the join query alone; criteria with values get a
            // WHERE keyword; criteria without values are appended directly with no WHERE.
            if (cb==null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps=conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    // Values are bound by position starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery=jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and no current join, so
                // getMapFromRS starts again from the first join's alias.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Contacto_garantia> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Contacto_garantia o=null;
        List<Contacto_garantia> list= new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {


            if(cb==null){
                ps=conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i=1;

            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else{
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery=FIND_BY_BASE;
            }

            rs=ps.executeQuery();
            while(rs.next()){
                o=getEntityFromRS(rs);
                if(o!=null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Contacto_garantia> findAll() {
        // Null criteria select the whole table with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {

            if (cb==null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty() )
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria() );
            else ps = conn.prepareStatement(query+cb.getPreparedCriteria() );

            int i=1;

            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery=query+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery=query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of remo.contacto_garantia with the given criteria.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, because null criteria add no WHERE clause.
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
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Contacto_garantia getEntityFromRS(ResultSet rs) throws SQLException {
        Contacto_garantia o = null;
        if (rs != null) {
            o = new Contacto_garantia();
            o.setIdcontacto(rs.getInt("idcontacto"));
            o.setIdgarantia(rs.getInt("idgarantia"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechaentrega(rs.getDate("fechaentrega"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc= null;
        Contacto_garantia o = null;
        if (rs != null && join!=null) {
            String alias=null;
            if(actual!=null){
                alias=actual.getAlias();
            }
            else  if(join.hasNext()){
                Join j= join.next();
                alias=j.getAlias();
            }
            o = new Contacto_garantia();
            // Columns are read by "alias.column" labels, so the query built by JoinBuilder must
            // expose labels in that form. index goes up by eight, one per field, only to be passed
            // on to the next DAO.
            o.setIdcontacto(rs.getInt(alias+".idcontacto"));index++;
            o.setIdgarantia(rs.getInt(alias+".idgarantia"));index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));index++;
            o.setFechaentrega(rs.getDate(alias+".fechaentrega"));index++;
            o.setEstatus(rs.getInt(alias+".estatus"));index++;
            o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod"));index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));index++;
            o.setHoramod(rs.getTime(alias+".horamod"));index++;
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is looked up in the injector by the class the Join holds. It
                // continues the same iterator, so every DAO in the chain consumes exactly one
                // join.
                GenericDao<Object> dao = (GenericDao<Object>) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else mc= new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the fields that differ between the stored row and
     * the new values. edit uses it only for lastQuery; it is never executed. Primitive fields are
     * compared with != and object fields by equals.
     */
    private String getShortUpdate(Contacto_garantia before, Contacto_garantia after) throws SQLException {
        ArrayList<Object> lista=new ArrayList<>();
        String temp="UPDATE remo.contacto_garantia SET ";

        // before was loaded by after's idcontacto, so this normally matches and adds nothing.
        if(before.getIdcontacto()!= after.getIdcontacto()) {
            temp+="idcontacto = ?, ";
            lista.add(after.getIdcontacto());
        }
        if(before.getIdgarantia()!= after.getIdgarantia()) {
            temp+="idgarantia = ?, ";
            lista.add(after.getIdgarantia());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp+="observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // The two branches together cover every change in a nullable date: the first handles a
        // non-null old value that differs or became null, and the second handles null becoming
        // non-null. Example: old null and new set makes the first branch skip, then the second
        // sees different references with one null and includes the field; both null adds nothing.
        if(before.getFechaentrega()!=null && !before.getFechaentrega().equals(after.getFechaentrega())) {
            temp+="fechaentrega = ?, ";
            lista.add(after.getFechaentrega());
        }
        else if(before.getFechaentrega()!=after.getFechaentrega() && (before.getFechaentrega()==null || after.getFechaentrega()==null)) {
            temp+="fechaentrega = ?, ";
            lista.add(after.getFechaentrega());
        }
        if(before.getEstatus()!= after.getEstatus()) {
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonalmod()!= after.getIdpersonalmod()) {
            temp+="idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())) {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)) {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())) {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)) {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // When no field changed, the prefix is still untouched and an empty string is returned.
        // Otherwise the trailing ", " is cut off by removing two characters before the WHERE key
        // is added, with the key as the last bound value.
        if(!temp.equals("UPDATE remo.contacto_garantia SET ")){
            temp=temp.substring(0,temp.length()-2);
            temp+=" WHERE idcontacto = ?";
            lista.add(after.getIdcontacto());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        else{
            return "";
        }
    }
}
