/*
 * Reads and writes rows of the talones.tipoguia table through JDBC prepared statements and maps
 * them to Tipoguia objects or to ModelMap join results. Each public method opens its own
 * connection from persistencia for the injected server name and closes the statement, result set
 * and connection in finally. The lastQuery field is shared by all methods: most of them reset it
 * and then store the SQL text with its parameters filled in, for getLastQuery and for the error
 * log. Failures are logged and returned as -1 or null instead of thrown. The edit method first
 * loads the stored row with find, runs the full UPDATE, and then replaces lastQuery with a shorter
 * statement from getShortUpdate that lists only the changed columns.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tipoguia;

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
import java.util.Objects;
import java.util.logging.Level;

public class TipoguiaDao implements GenericDao<Tipoguia>{
    /**
     * Supplies a connection for a server name. Each method asks for a fresh connection and closes
     * it again.
     */
    protected Persistencia persistencia;
    /**
     * Name of the server that every connect call uses. It is injected under the binding named
     * "Server23".
     */
    protected String server;
    /**
     * Holds the statement of the latest call with its values filled in. It is "" until a method
     * sets it, and it is reset at the start of most methods.
     */
    protected String lastQuery="";
    
    private final static String GET_COUNT="SELECT COUNT(*) FROM talones.tipoguia";
    private final static String FIND_BY_BASE="SELECT * FROM talones.tipoguia";
    private final static String FIND_BY_ID="SELECT * FROM talones.tipoguia WHERE idtipoguia = ? ";
    /**
     * The thirteen placeholders follow the table's column order, so the binding order in create
     * must match that order exactly.
     */
    private final static String INSERT="INSERT INTO talones.tipoguia VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE="DELETE FROM talones.tipoguia WHERE idtipoguia = ? ";
    /**
     * The SET list has twelve columns, and the id is bound last for the WHERE clause, so this
     * statement never changes idtipoguia.
     */
    private final static String UPDATE="UPDATE talones.tipoguia SET nombre = ?, estatus = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ?, afectaventa = ?, obligaremo = ?, restringeoperacion = ?, seajusta = ?, imprimeflete = ?, imprimeleyenda = ? WHERE idtipoguia = ?";
    
    @Inject
    public TipoguiaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate, which is 1 for one inserted row, not a generated
     * key. It returns -1 when an SQLException is raised.
     */
    @Override
    public long create(Tipoguia o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            ps=conn.prepareStatement(INSERT);
            PreparedParams pp=new PreparedParams(ps);
            // JDBC parameters are 1-based. Each i++ moves to the next placeholder, so reordering
            // these lines would shift values into the wrong columns.
            int i=1;
            pp.setInt(i++,o.getIdtipoguia());
            pp.setString(i++,o.getNombre());
            pp.setInt(i++,o.getEstatus());
            pp.setString(i++,o.getObservaciones());
            pp.setInt(i++,o.getIdpersonal());
            // Converts the model's java.util.Date to java.sql.Date through its millisecond value.
            // A null fechamod binds SQL NULL.
            pp.setDate(i++,o.getFechamod()!=null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++,o.getHoramod()!=null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++,o.getAfectaventa());
            pp.setInt(i++,o.getObligaremo());
            pp.setInt(i++,o.getRestringeoperacion());
            pp.setInt(i++,o.getSeajusta());
            pp.setInt(i++,o.getImprimeflete());
            pp.setInt(i++,o.getImprimeleyenda());
            // lastQuery is set before execution so that the catch block logs the exact statement
            // that failed.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Tipoguia obj) {
        lastQuery="";
        Tipoguia original=find(obj);
        if(original!=null){
            Tipoguia o=obj;
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn=persistencia.connect(server);
            try {
                ps=conn.prepareStatement(UPDATE);
                PreparedParams pp=new PreparedParams(ps);
                int i=1;
                pp.setString(i++,o.getNombre());
                pp.setInt(i++,o.getEstatus());
                pp.setString(i++,o.getObservaciones());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFechamod()!=null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++,o.getHoramod()!=null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++,o.getAfectaventa());
                pp.setInt(i++,o.getObligaremo());
                pp.setInt(i++,o.getRestringeoperacion());
                pp.setInt(i++,o.getSeajusta());
                pp.setInt(i++,o.getImprimeflete());
                pp.setInt(i++,o.getImprimeleyenda());
                // The id is the thirteenth parameter, the one in the WHERE clause.
                pp.setInt(i++,o.getIdtipoguia());
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of 0 or more, so whenever no exception occurs
                // lastQuery becomes the changed-columns statement. If no field changed, that
                // statement is "".
                if(key>=0){lastQuery=this.getShortUpdate(original, o);}
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            return -1;
        }
    }
    
    @Override
    public int remove(Tipoguia o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(DELETE);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdtipoguia());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Tipoguia find(Tipoguia o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdtipoguia());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs=ps.executeQuery();
            if(!rs.next()){return null;}
            o= getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery="";
	ModelMap mm=null;
        List<ModelMap> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            if(cb==null){
                // jb.toString() supplies the SELECT with its joins, and the criteria are appended
                // to it.
                ps=conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                // The " WHERE " keyword is added only when there are values to bind.
                ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }else{
                // Criteria with no values are appended with no separator, so that text has to
                // begin with its own spacing and keyword.
                ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Binds each criteria value in list order to placeholders 1..n, so the values
                    // list must match the order of the "?" marks in getPreparedCriteria().
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery=jb.toString();
            }
            rs=ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list and a null actual join, so the
                // first join supplies the alias of the root model. Null maps are skipped.
                mm=getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null){
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Tipoguia> findBy(CriteriaBuilder cb) {
        lastQuery="";
	Tipoguia o=null;
        List<Tipoguia> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            if(cb==null){
                ps=conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery=FIND_BY_BASE;
            }
            rs=ps.executeQuery();
            while(rs.next()){
                o=getEntityFromRS(rs);
                if(o!=null){list.add(o);}
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tipoguia> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows=0;
        Connection conn=persistencia.connect(server);
        try{
            if(cb==null){
                ps=conn.prepareStatement(query);
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps=conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery=query;
            }
            rs=ps.executeQuery();
            // If no row comes back, rows stays 0. The -1 result is kept for errors.
            if(rs.next()){rows=rs.getInt(1);}
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
                ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs=ps.executeQuery();
                if(!rs.next()){return null;}
                java.util.Date o= rs.getTimestamp(1);
                return o;
        }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                return null;
        }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
    }

    @Override
    public Tipoguia getEntityFromRS(ResultSet rs) throws SQLException {
        Tipoguia o=null;
        if(rs!=null){
            o = new Tipoguia();
            o.setIdtipoguia(rs.getInt("idtipoguia"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setAfectaventa(rs.getInt("afectaventa"));
            o.setObligaremo(rs.getInt("obligaremo"));
            o.setRestringeoperacion(rs.getInt("restringeoperacion"));
            o.setSeajusta(rs.getInt("seajusta"));
            o.setImprimeflete(rs.getInt("imprimeflete"));
            o.setImprimeleyenda(rs.getInt("imprimeleyenda"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException,InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Tipoguia o=null;
        if(rs !=null && join!=null){
            String alias=null;
            // A given actual join supplies the alias. Otherwise this call takes the next join from
            // the shared iterator, which also moves the iterator forward for the recursion below.
            if(actual!=null){
                alias=actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j=join.next();
                    alias=j.getAlias();
                }
            }
            o = new Tipoguia();
            // Columns are read by label. index only counts the thirteen columns read and is passed
            // on to the next DAO.
            o.setIdtipoguia(rs.getInt(alias+".idtipoguia"));index++ ;
            o.setNombre(rs.getString(alias+".nombre"));index++ ;
            o.setEstatus(rs.getInt(alias+".estatus"));index++ ;
            o.setObservaciones(rs.getString(alias+".observaciones"));index++ ;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++ ;
            o.setFechamod(rs.getDate(alias+".fechamod"));index++ ;
            o.setHoramod(rs.getTime(alias+".horamod"));index++ ;
            o.setAfectaventa(rs.getInt(alias+".afectaventa"));index++ ;
            o.setObligaremo(rs.getInt(alias+".obligaremo"));index++ ;
            o.setRestringeoperacion(rs.getInt(alias+".restringeoperacion"));index++ ;
            o.setSeajusta(rs.getInt(alias+".seajusta"));index++ ;
            o.setImprimeflete(rs.getInt(alias+".imprimeflete"));index++ ;
            o.setImprimeleyenda(rs.getInt(alias+".imprimeleyenda"));index++ ;
            if(join.hasNext()){
                Join j=join.next();
                if(j.getDao()==null){
                    // The join cannot be resolved without a DAO class, so this aborts the whole
                    // findBy call. The caller catches it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao=(GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs, index, join, j);
            }else{
                mc= new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares each field and, for every difference, appends "column = ?, " and adds the after
     * value. Integers are compared with !=, and strings with the null-safe Objects.equals. For
     * example, when only nombre changes from "A" to "B", the result is "UPDATE talones.tipoguia
     * SET nombre = ? WHERE idtipoguia = ?" rendered with ["B", id].
     */
    private String getShortUpdate(Tipoguia before, Tipoguia after) throws SQLException{
        ArrayList<Object> lista=new ArrayList<>();
        String temp="UPDATE talones.tipoguia SET ";
        // In edit, the before row was found by the same id, so this branch does not fire there.
        if(before.getIdtipoguia()!=after.getIdtipoguia()){
            temp+="idtipoguia = ?, ";
            lista.add(after.getIdtipoguia());
        }
        if(!Objects.equals(before.getNombre(), after.getNombre())){
            temp+="nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus()!=after.getEstatus()){
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp+="observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value that differs from after. The else-if
        // covers a null before value with a non-null after value. When both are null, no column is
        // added.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getAfectaventa()!=after.getAfectaventa()){
            temp+="afectaventa = ?, ";
            lista.add(after.getAfectaventa());
        }
        if(before.getObligaremo()!=after.getObligaremo()){
            temp+="obligaremo = ?, ";
            lista.add(after.getObligaremo());
        }
        if(before.getRestringeoperacion()!=after.getRestringeoperacion()){
            temp+="restringeoperacion = ?, ";
            lista.add(after.getRestringeoperacion());
        }
        if(before.getSeajusta()!=after.getSeajusta()){
            temp+="seajusta = ?, ";
            lista.add(after.getSeajusta());
        }
        if(before.getImprimeflete()!=after.getImprimeflete()){
            temp+="imprimeflete = ?, ";
            lista.add(after.getImprimeflete());
        }
        if(before.getImprimeleyenda()!=after.getImprimeleyenda()){
            temp+="imprimeleyenda = ?, ";
            lista.add(after.getImprimeleyenda());
        }
        // If the text is unchanged, no field differed and "" is returned. Otherwise the last ", "
        // (two characters) is cut off before the WHERE clause is added, and the id is bound as the
        // final value.
        if(!temp.equals("UPDATE talones.tipoguia SET ")){
            temp= temp.substring(0, temp.length()-2);
            temp+=" WHERE idtipoguia = ?";
            lista.add(after.getIdtipoguia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }    
}
