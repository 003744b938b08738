package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Perfiles;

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

/**
 * Data access for the th.perfiles table. Every method opens its own connection to server through
 * persistencia and closes it in finally, so no connection is held between calls.
 */
public class PerfilesDao implements GenericDao<Perfiles>{
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement built, with its values filled in, used in error logs. Most
     * methods reset it to "" first. It is per-instance state, so concurrent calls on one instance
     * overwrite each other's value.
     */
    protected String lastQuery = "";
        
    //QueryStrings
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.perfiles";
    private static final String FIND_BY_BASE = "SELECT * FROM th.perfiles";
    private static final String FIND_BY_ID = "SELECT * FROM th.perfiles WHERE idperfil = ? ";
    /**
     * The first column gets null so the database assigns idperfil. The eight placeholders are
     * positional with no column list, so the bind order in create must match the table's column
     * order after idperfil.
     */
    private static final String INSERT = "INSERT INTO th.perfiles VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM th.perfiles WHERE idperfil = ? ";
    /**
     * Nine placeholders. The eight data columns come first and idperfil is last, matching the bind
     * order in edit.
     */
    private static final String UPDATE = "UPDATE th.perfiles SET idpuesto = ?, iddepto = ?, perfil = ?, descripcion = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idperfil = ?";
    
    /**Crea una instancia de Dao.
     * @param persistencia Dependencia de persistencias.
     * @param server servidor al que se conecta el Dao.
     */
    @Inject
    public PerfilesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**Devuelve el ultimo Query armado.
     * @return ultimo query armado, si no hay ninguno, regresa un string vacio.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**Crea un nuevo Perfiles.
     * @param o objeto que se desea crear en la Base de Datos.
     * @return ID creado, regresa un -1 en caso de error.
     */
    @Override
    public long create(Perfiles o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdpuesto());
            pp.setString(i++,o.getIddepto());
            pp.setString(i++,o.getPerfil());
            pp.setString(i++,o.getDescripcion());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            // Dates and times are rebuilt from the model's milliseconds as java.sql types. A null
            // field is bound as SQL NULL.
            pp.setDate(i++,(o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null));
            pp.setTime(i++,(o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null));
            // This is set before executing, so a failed statement is logged with its actual
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // The key starts as the affected row count and is replaced only if the driver returns
            // a generated key. With no generated key, the result is the count (for example 1), not
            // an id.
            long key = (long) ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()) key = rs.getLong(1);
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**Edita un Perfiles.
     * @param obj nuevo objeto que se desea guardar en la Base de Datos
     * @return cantidad de registros modificados, regresa un -1 si no existe o en caso de error.
     */
    @Override
    public int edit(Perfiles obj){
        lastQuery = "";
        // Reads the stored row first. A missing row, or a failed read (find returns null), yields
        // -1 without running the UPDATE. The row read here is also the "before" side of
        // getShortUpdate.
        Perfiles original = find(obj);
        if(original!=null){
            Perfiles o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getIdpuesto());
                pp.setString(i++,o.getIddepto());
                pp.setString(i++,o.getPerfil());
                pp.setString(i++,o.getDescripcion());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,(o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null));
                pp.setTime(i++,(o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null));
                pp.setLong(i++, o.getIdperfil());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful update
                // lastQuery becomes the short form listing only changed columns. It becomes "" if
                // nothing differed.
                if(key>=0) lastQuery = getShortUpdate(original,o);
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }    
        }else return -1;
    }
    
    /**Elimina un Perfiles.
     * @param o objeto que se desea borrar de la Base de Datos.
     * @return cantidad de registros eliminados, regresa un -1 en caso de error.
     */
    @Override
    public int remove(Perfiles o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdperfil());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**Busca un Perfiles.
     * @param o objeto que se desea bluscar en la Base de Datos.
     * @return referencia a Perfiles.
     */
    @Override
    public Perfiles find(Perfiles o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdperfil());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // Returns a new object built from the row, not the argument. Returns null both when no
            // row matches and on error.
            if(rs.next())
                o = getEntityFromRS(rs);
            else return null;
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**Obtiene una lista de todos los Perfiles deacuerdo al ModelMap.
     * @param cb CriteriaBuilder preconfiguradods
     * @param jb Join con las clases relacionadas necesarias para llenar el ModelMap
     * @return lista de todos los Perfiles.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // A null JoinBuilder returns an empty list without querying. An error returns null
        // instead, so callers can tell the two apart.
        if(jb==null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // With values, the criteria are placed after " WHERE ". Without values, the criteria
            // text is appended directly to the base query, which has no trailing space. That text
            // must therefore start with its own space, e.g. " ORDER BY perfil".
            if(cb==null) ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator is taken for each row, so every row's chain starts again at the
                // first Join and at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null) list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**Obtiene una lista de todos los Perfiles deacuerdo al CriteriaBuilder.
     * @param cb CriteriaBuilder preconfigurado
     * @return lista de todos los Perfiles.
     */
    @Override
    public List<Perfiles> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Perfiles o = null;
        List<Perfiles> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null) list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**Obtiene una lista de todos los Perfiles.
     * @return lista de todos los Perfiles.
     */
    @Override
    public List<Perfiles> findAll(){
        // A null CriteriaBuilder selects the whole table with no WHERE.
        return findBy(null);
    }
    
    /**Obtiene la cantidad de registros deacuerdo a CriteriaBuilder y un Query base.
     * @param cb criterios adicionales del query, por ejemplo where, order by, limite.
     * @param query Query base sin criterios.
     * @return cantidad de registros en una tabla de acuerdo a un Query.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null) ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) rows = rs.getInt(1);
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**Obtiene la cantidad de registros de acuerdo al CriteriaBuilder.
     * @param cb filtros que se desean aplicar al query, ejemplo: where, order by, limite.
     * @return cantidad de registros en la tabla th.perfiles.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb,GET_COUNT);
    }
    
    /**Obtiene la cantidad de registros.
     * @return cantidad de registros en la tabla th.perfiles.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**Obtiene la fecha actual de la Base de Datos.
     * @return fecha actual de la Base de Datos.
     */
    @Override
    public java.util.Date getCurrentDate(){
        // This method leaves lastQuery untouched and logs its own query text on failure.
        String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,query,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /*SOPORTE*/
    
    /**Obtiene un objeto desde un ResultSet.
     * @param rs resultset de donde se tomaran los datos del objeto.
     * @return objeto proveniente del ResultSet, regresa null si rs es nulo.
     * @throws SQLException Excepcion de Base de Datos.
     */
    @Override
    public Perfiles getEntityFromRS(ResultSet rs) throws SQLException{
        Perfiles o = null;
        // Reads the current row by column name, so the caller must already have called next().
        // getInt and getLong give 0 for SQL NULL.
        if(rs!=null){
            o = new Perfiles();
            o.setIdperfil(rs.getLong("idperfil"));
            o.setIdpuesto(rs.getInt("idpuesto"));
            o.setIddepto(rs.getString("iddepto"));
            o.setPerfil(rs.getString("perfil"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }else return null;
    }
    
    /**Obtiene un ModelMap desde un ResultSet.
     * @param rs resultset de donde se tomaran los datos del ModelMap.
     * @param index posicion de la columna donde comienza cada ModelMap.
     * @param join lista de clases join fueron ingresadas al query para formar el ModelMap.
     * @param actual Join actual de donde se leera su clase DAO.
     * @return ModelMap con todas las entidades, clases relacionadas del query.
     * @throws SQLException Excepcion de Base de Datos.
     * @throws InstantiationException Excepcion de clase imposible de instanciar..
     * @throws IllegalAccessException Excepcion de acceso denegado a una clase.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        // When called down a join chain, the alias comes from actual. At the top level it comes
        // from the first Join in the iterator. Columns are read by labels such as
        // "alias.idperfil".
        ModelMap mc = null;
        Perfiles o = null;
        if(rs!=null&&join!=null){
            String alias = null;
            if(actual!=null) alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next(); 
                alias = j.getAlias();
            }
        o = new Perfiles();
        o.setIdperfil(rs.getLong(alias+".idperfil"));
        // index counts the nine columns read here, so a chain entered at 1 hands 10 to the next
        // dao.
        index++;
        o.setIdpuesto(rs.getInt(alias+".idpuesto"));
        index++;
        o.setIddepto(rs.getString(alias+".iddepto"));
        index++;
        o.setPerfil(rs.getString(alias+".perfil"));
        index++;
        o.setDescripcion(rs.getString(alias+".descripcion"));
        index++;
        o.setEstatus(rs.getInt(alias+".estatus"));
        index++;
        o.setIdpersonal(rs.getInt(alias+".idpersonal"));
        index++;
        o.setFechamod(rs.getDate(alias+".fechamod"));
        index++;
        o.setHoramod(rs.getTime(alias+".horamod"));
        index++;
        // The next Join's dao is created through the injector and continues consuming the same
        // iterator. The last level creates the ModelMap, and each level adds its model on the way
        // back, so the map ends with one entry per join, keyed by alias.
        if(join.hasNext()){
            Join j = join.next(); 
            // The surrounding findBy catches this and returns null for the whole query.
            if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join,j);
        }else{
            mc = new ModelMap(new HashMap<>());
        }
        mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a loggable UPDATE naming only the columns that differ between before and after, with
     * idperfil from after in the WHERE. For example, if only perfil changed, the result is "UPDATE
     * th.perfiles SET perfil = ? WHERE idperfil = ?" filled with the new perfil and the id.
     * Numbers are compared with !=. Strings use equals on before's values, so those three fields
     * are expected non-null.
     */
    private String getShortUpdate(Perfiles before,Perfiles after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE th.perfiles SET ";
        if(before.getIdperfil()!=after.getIdperfil()){
            temp += "idperfil = ?, ";
            lista.add(after.getIdperfil());
        }
        if(before.getIdpuesto()!=after.getIdpuesto()){
            temp += "idpuesto = ?, ";
            lista.add(after.getIdpuesto());
        }
        if(!before.getIddepto().equals(after.getIddepto())){
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        if(!before.getPerfil().equals(after.getPerfil())){
            temp += "perfil = ?, ";
            lista.add(after.getPerfil());
        }
        if(!before.getDescripcion().equals(after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if(before.getEstatus()!=after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs, including an after of null. The
        // else branch adds the case where before is null and after is not. Both null is the same
        // reference, so it is skipped.
        if(before.getFechamod()!=null&&!before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod()){
            if(before.getFechamod()==null||after.getFechamod()==null){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if(before.getHoramod()!=null&&!before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod()){
            if(before.getHoramod()==null||after.getHoramod()==null){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // If nothing was appended, "" is returned. Otherwise the trailing ", " (two characters) is
        // cut before the WHERE is added.
        if(!temp.equals("UPDATE th.perfiles SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp = temp + " WHERE idperfil = ?";
            lista.add(after.getIdperfil());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else return "";
    }

}
