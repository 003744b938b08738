/*
 * Maps rows of documentos.personal_ausencia_solicitud to Personal_ausencia_solicitud objects and
 * back through JDBC. It covers insert, update, delete, lookup by id, criteria and join queries,
 * counts and the database clock. Each method that queries the database opens its own connection
 * through persistencia using server, and closes the result set, statement and connection in a
 * finally block. Most operations first store a rendered copy of their SQL in lastQuery, which is
 * logged on SQLException and can be read through getLastQuery. Database errors are logged and
 * turned into -1 or null return values instead of being rethrown.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Personal_ausencia_solicitud;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Personal_ausencia_solicitudDao implements GenericDao<Personal_ausencia_solicitud>{

    /**
     * Supplies connections on demand; server is the name handed to connect on every call, so one
     * instance always talks to the same target.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance state, cleared at the start of most operations and overwritten as they run, so
     * it reflects only the most recent call on this DAO.
     */
    protected String lastQuery="";

    /**
     * When true, create issues INSERT IGNORE instead of a plain INSERT; the constructor starts it
     * as false.
     */
    protected boolean IGNORE;

    /**
     * Guice supplies both arguments; the server string comes from the binding named "Server13".
     */
    @Inject
    public Personal_ausencia_solicitudDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE=false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM documentos.personal_ausencia_solicitud";

    private static final String FIND_BY_BASE =
            "SELECT * FROM documentos.personal_ausencia_solicitud";

    private static final String FIND_BY_ID =
            "SELECT * FROM documentos.personal_ausencia_solicitud WHERE id_personal_ausencia_solicitud = ? ";

    /**
     * VALUES is positional, so the seven placeholders must follow the table's column order after
     * the key; the leading null lets the database assign id_personal_ausencia_solicitud.
     */
    private static final String INSERT =
            "INSERT INTO documentos.personal_ausencia_solicitud VALUES (null,?,?,?,?,?,?,?)";
    /**
     * INSERT IGNORE is MySQL syntax that turns errors such as duplicate keys into warnings, so the
     * row is skipped instead of raising SQLException.
     */
    private static final String INSERT_IGNORE =
            "INSERT IGNORE INTO documentos.personal_ausencia_solicitud VALUES (null,?,?,?,?,?,?,?)";

    private static final String DELETE =
            "DELETE FROM documentos.personal_ausencia_solicitud WHERE id_personal_ausencia_solicitud = ? ";

    /**
     * The key column comes last in this statement, so edit binds it as the eighth parameter after
     * the seven data columns.
     */
    private static final String UPDATE =
            "UPDATE documentos.personal_ausencia_solicitud SET id_personal_solicitud = ?, id_correo_oficina_puesto_pa = ?, id_estatus_solicitud = ?, estatus_ausencia = ?, nivel_ausencia = ?, fecha_mod = ?, hora_mod = ? WHERE id_personal_ausencia_solicitud = ?";

    @Override
    public long create(Personal_ausencia_solicitud o){
        lastQuery="";

        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);

        try{
            // Statement text and the later lastQuery text are both chosen from the same IGNORE
            // flag, so the logged SQL matches the executed SQL.
            if(isIGNORE()){
                ps= conn.prepareStatement(INSERT_IGNORE,Statement.RETURN_GENERATED_KEYS);
            }else{
                ps= conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp=new PreparedParams(ps);
            int i=1;

            // Bind order here must match the placeholder order in INSERT, starting at parameter 1.
            pp.setInt(i++, o.getId_personal_solicitud()); 
            pp.setInt(i++, o.getId_correo_oficina_puesto_pa()); 
            pp.setInt(i++, o.getId_estatus_solicitud()); 
            pp.setInt(i++, o.getEstatus_ausencia()); 
            pp.setInt(i++, o.getNivel_ausencia()); 
            // java.util.Date values are converted to java.sql.Date and java.sql.Time through their
            // millisecond value; a null field is bound as null.
            pp.setDate(i++, o.getFecha_mod()!=null?new java.sql.Date(o.getFecha_mod().getTime()):null); 
            pp.setTime(i++, o.getHora_mod()!=null?new java.sql.Time(o.getHora_mod().getTime()):null); 
            


            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            }

            // Holds the affected-row count until a generated key is read, which then replaces it;
            // with no key row the count is returned as is.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key= rs.getLong(1);
            }



            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Personal_ausencia_solicitud obj){
        lastQuery="";
        Personal_ausencia_solicitud original=find(obj);
        if(original != null){

            Personal_ausencia_solicitud o=obj;

            PreparedStatement ps=null;
            ResultSet rs=null;
            // This is a second connection, opened after find has already opened and closed its
            // own.
            Connection conn=persistencia.connect(server);

            try{
                ps= conn.prepareStatement(UPDATE);
                PreparedParams pp=new PreparedParams(ps);
                int i=1;

                pp.setInt(i++, o.getId_personal_solicitud()); 
                pp.setInt(i++, o.getId_correo_oficina_puesto_pa()); 
                pp.setInt(i++, o.getId_estatus_solicitud()); 
                pp.setInt(i++, o.getEstatus_ausencia()); 
                pp.setInt(i++, o.getNivel_ausencia()); 
                pp.setDate(i++, o.getFecha_mod()!=null?new java.sql.Date(o.getFecha_mod().getTime()):null); 
                pp.setTime(i++, o.getHora_mod()!=null?new java.sql.Time(o.getHora_mod().getTime()):null); 



                // The key is bound last to fill the WHERE placeholder of UPDATE; every column is
                // written, whether or not it changed.
                pp.setInt(i++, o.getId_personal_ausencia_solicitud());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key>=0){
                    // After the update runs, lastQuery is replaced by a statement listing only the
                    // changed columns, or by "" when nothing differs from the stored row.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }

        }
        return -1;
    }

    @Override
    public int remove(Personal_ausencia_solicitud o){
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            ps=conn.prepareStatement(DELETE);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getId_personal_ausencia_solicitud());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key= ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    @Override
    public Personal_ausencia_solicitud find(Personal_ausencia_solicitud o){
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            ps=conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getId_personal_ausencia_solicitud());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs=ps.executeQuery();
            if(rs.next()){
                o=getEntityFromRS(rs);
            }else{
                return null;
            }
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb==null){
            return new ArrayList<ModelMap>();
        }

        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list=new ArrayList<ModelMap>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            // Without criteria the join SQL runs unchanged. With criteria, " WHERE " is inserted
            // only when there are bound values; otherwise the criteria text is appended directly.
            if(cb==null){
                ps=conn.prepareStatement(jb.toString());
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values are bound in list order, so their order must match the placeholders
                    // in getPreparedCriteria.
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs=ps.executeQuery();
            while(rs.next()){
                // Each row starts the join chain at column index 1 with a fresh iterator, so every
                // row walks the whole join list from its first alias.
                mm=getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null){
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    @Override
    public List<Personal_ausencia_solicitud> findBy(CriteriaBuilder cb){
        lastQuery="";
        Personal_ausencia_solicitud o = null;
        List<Personal_ausencia_solicitud> list=new ArrayList<Personal_ausencia_solicitud>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{

            if(cb==null){
                ps=conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps=conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }

            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }

            rs=ps.executeQuery();

            while(rs.next()){
                o=getEntityFromRS(rs);
                if(o!=null){
                    list.add(o);
                }
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Personal_ausencia_solicitud> findAll(){
        // Passing null skips criteria, so every row of the table is read.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows=0;
        Connection conn=persistencia.connect(server);
        try{
            if(cb==null){
                ps=conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps=conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps=conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs=ps.executeQuery();
            if(rs.next()){
                rows=rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts rows of this table with GET_COUNT as the base query.
        return this.getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount(){
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs=ps.executeQuery();
            // An empty result returns null; otherwise the first column of the single row is read
            // below.
            if(rs.next()){
            }else{
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Personal_ausencia_solicitud getEntityFromRS(ResultSet rs)
            throws SQLException{
        Personal_ausencia_solicitud o=null;
        if(rs!=null){
            o=new Personal_ausencia_solicitud();
            o.setId_personal_ausencia_solicitud(rs.getInt("id_personal_ausencia_solicitud"));
            o.setId_personal_solicitud(rs.getInt("id_personal_solicitud"));
            o.setId_correo_oficina_puesto_pa(rs.getInt("id_correo_oficina_puesto_pa"));
            o.setId_estatus_solicitud(rs.getInt("id_estatus_solicitud"));
            o.setEstatus_ausencia(rs.getInt("estatus_ausencia"));
            o.setNivel_ausencia(rs.getInt("nivel_ausencia"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException,InstantiationException,IllegalAccessException{
        ModelMap mc=null;
        Personal_ausencia_solicitud o=null;
        if(rs!=null && join!=null){
            String alias = null;
            if(actual!=null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j=join.next();
                alias=j.getAlias();
            }
            o=new Personal_ausencia_solicitud();
            o.setId_personal_ausencia_solicitud(rs.getInt(alias+".id_personal_ausencia_solicitud"));
            // index advances once per column read (eight here), so a call that starts at 1 passes
            // 9 to the next DAO in the chain.
            index++;
            o.setId_personal_solicitud(rs.getInt(alias+".id_personal_solicitud"));
            index++;
            o.setId_correo_oficina_puesto_pa(rs.getInt(alias+".id_correo_oficina_puesto_pa"));
            index++;
            o.setId_estatus_solicitud(rs.getInt(alias+".id_estatus_solicitud"));
            index++;
            o.setEstatus_ausencia(rs.getInt(alias+".estatus_ausencia"));
            index++;
            o.setNivel_ausencia(rs.getInt(alias+".nivel_ausencia"));
            index++;
            o.setFecha_mod(rs.getDate(alias+".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias+".hora_mod"));
            index++;

            if(join.hasNext()){
                Join j=join.next();
                // Every Join after the first must name a DAO class, because the next entity can
                // only be mapped by its own DAO.
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs,index,join,j);
            }else{
                mc=new ModelMap(new HashMap<String,Object>());
            }
            // Models are added on the way back from the recursion, so the map holds one entry per
            // alias in the join list.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that lists only the columns that differ between before and after.
     * For example, if only nivel_ausencia changes from 1 to 2 on id 7, the result is UPDATE ...
     * SET nivel_ausencia = ? WHERE id_personal_ausencia_solicitud = ? with the values 2 and 7
     * substituted by DBUtils. It returns "" when nothing differs.
     */
    private String getShortUpdate(Personal_ausencia_solicitud before, Personal_ausencia_solicitud after)throws SQLException{
        ArrayList<Object> lista=new ArrayList<Object>();
        String temp="UPDATE documentos.personal_ausencia_solicitud SET ";
        // Integer fields are compared with != on the int values returned by their getters.
        if(before.getId_personal_ausencia_solicitud() != after.getId_personal_ausencia_solicitud()){
            temp+="id_personal_ausencia_solicitud = ?, ";
            lista.add(after.getId_personal_ausencia_solicitud());
        }
        if(before.getId_personal_solicitud() != after.getId_personal_solicitud()){
            temp+="id_personal_solicitud = ?, ";
            lista.add(after.getId_personal_solicitud());
        }
        if(before.getId_correo_oficina_puesto_pa() != after.getId_correo_oficina_puesto_pa()){
            temp+="id_correo_oficina_puesto_pa = ?, ";
            lista.add(after.getId_correo_oficina_puesto_pa());
        }
        if(before.getId_estatus_solicitud() != after.getId_estatus_solicitud()){
            temp+="id_estatus_solicitud = ?, ";
            lista.add(after.getId_estatus_solicitud());
        }
        if(before.getEstatus_ausencia() != after.getEstatus_ausencia()){
            temp+="estatus_ausencia = ?, ";
            lista.add(after.getEstatus_ausencia());
        }
        if(before.getNivel_ausencia() != after.getNivel_ausencia()){
            temp+="nivel_ausencia = ?, ";
            lista.add(after.getNivel_ausencia());
        }
        // The first branch covers a non-null before value that differs from after, including an
        // after value of null. The else branch covers a null before value with a non-null after
        // value. Two nulls count as unchanged.
        if(before.getFecha_mod()!=null && !before.getFecha_mod().equals(after.getFecha_mod())){
            temp+="fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)){
            temp+="fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        // Same null-aware comparison as fecha_mod, applied to hora_mod.
        if(before.getHora_mod()!=null && !before.getHora_mod().equals(after.getHora_mod())){
            temp+="hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }else if(before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)){
            temp+="hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        // Text that still equals the bare prefix means no column changed. Otherwise the trailing
        // ", " from the last SET entry is cut off, for example "nivel_ausencia = ?, " becomes
        // "nivel_ausencia = ?", and the key is added as the final value.
        if(! temp.equals("UPDATE documentos.personal_ausencia_solicitud SET ")){
            temp=temp.substring(0, temp.length() -2);
            temp+=" WHERE id_personal_ausencia_solicitud = ?";
            lista.add(after.getId_personal_ausencia_solicitud());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
