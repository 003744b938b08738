/*
 * Reads and writes rows of the camiones.unidades table as Unidades objects over JDBC. Each call
 * opens its own connection from the injected Persistencia for the configured server, and closes
 * the statement, result set and connection in a finally block. Inserts, updates and deletes bind
 * fields by position through PreparedParams. Plain lookups map rows back through getEntityFromRS,
 * while joined queries pass each row down a chain of DAOs through getMapFromRS. Most operations
 * clear lastQuery, then store a readable copy of the statement with its values, which is logged
 * when an SQL error is caught and reported as -1 or null.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Unidades;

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
import java.util.logging.Level;

/**
 * Implementing GenericDao lets this DAO take part in join chains, where each DAO is obtained from
 * the injector and cast to GenericDao before its getMapFromRS is called.
 */
public class UnidadesDao implements GenericDao<Unidades>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the readable text of the last statement this instance built. Methods reset it at their
     * start, so after a call it describes that call, or stays empty if the call failed before the
     * text was built.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.unidades";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.unidades";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.unidades WHERE idunidad = ? ";
    /**
     * There is no column list, so the twenty placeholders must follow the table's column order,
     * and create binds them in that same order.
     */
    private static final String INSERT = "INSERT INTO camiones.unidades VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.unidades WHERE idunidad = ? ";
    /**
     * Nineteen SET placeholders come first and the WHERE key comes last, so idunidad is bound at
     * position 20 in edit.
     */
    private static final String UPDATE = "UPDATE camiones.unidades "
        + "SET unidad = ?, tipounidad = ?, noeconomico = ?, socio = ?, modelo = ?, "
        + "idmarca = ?, serie = ?, placas = ?, serie_motor = ?, fechacompra = ?, "
        + "fechakmts = ?, kmts = ?, idoperador = ?, estatus = ?, idclase = ?, "
        + "idpersonal = ?, idoficina = ?, fechamod = ?, horamod = ? WHERE idunidad = ?";
    
    /**
     * Guice supplies the Persistencia and the string bound under the name "Server13". Every method
     * passes that string to persistencia.connect.
     */
    @Inject
    public UnidadesDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the statement text from the latest call. After a successful edit it holds the
     * shortened update, or an empty string if no column differed.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Inserts every field of the object, including idunidad, so the caller supplies the key.
     * Returns the row count from executeUpdate (1 for one inserted row) or -1 when an SQLException
     * is caught.
     */
    @Override
    public long create(Unidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The counter advances after each bind, so the order of the setter calls below decides
            // which column each value reaches.
            int i=1;
            pp.setInt(i++,o.getIdunidad());
                
            pp.setInt(i++,o.getUnidad());
                
            pp.setInt(i++,o.getTipounidad());
                
            pp.setString(i++,o.getNoeconomico());
                
            pp.setInt(i++,o.getSocio());
                
            pp.setString(i++,o.getModelo());
                
            pp.setInt(i++,o.getIdmarca());
                
            pp.setString(i++,o.getSerie());
                
            pp.setString(i++,o.getPlacas());
                
            pp.setString(i++,o.getSerie_motor());
                
            // Converts java.util.Date to java.sql.Date through its millisecond value. A null date
            // is bound as null instead of being dereferenced.
            pp.setDate(i++,(o.getFechacompra()!=null?new java.sql.Date(o.getFechacompra().getTime()):null));
                
            pp.setDate(i++,(o.getFechakmts()!=null?new java.sql.Date(o.getFechakmts().getTime()):null));
                
            pp.setDouble(i++,o.getKmts());
                
            pp.setInt(i++,o.getIdoperador());
                
            pp.setInt(i++,o.getEstatus());
                
            pp.setInt(i++,o.getIdclase());
                
            pp.setInt(i++,o.getIdpersonal());
                
            pp.setString(i++,o.getIdoficina());
                
            pp.setDate(i++,(o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
                
            // Horamod is bound as java.sql.Time built from the same millisecond value, keeping the
            // time-of-day part.
            pp.setTime(i++,(o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));
                
            // The text is built before execution, so a failing statement is still logged with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Despite the name, this is the affected-row count, not a generated key.
            long key = ps.executeUpdate();
            return key;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every column of the row whose idunidad matches obj. Returns the affected-row count,
     * or -1 when no row is found first or an SQLException is caught.
     */
    @Override
    public int edit(Unidades obj) {
        lastQuery = "";
        // The current row is fetched first, on a separate connection, both to confirm it exists
        // and to compare old and new values afterwards. Find also resets lastQuery as a side
        // effect.
        Unidades original = find(obj);
        if(original!=null){
            // Only an alias, so the comparison below sees obj's own values as the "after" state.
            Unidades o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++,o.getUnidad());

                pp.setInt(i++,o.getTipounidad());

                pp.setString(i++,o.getNoeconomico());

                pp.setInt(i++,o.getSocio());

                pp.setString(i++,o.getModelo());

                pp.setInt(i++,o.getIdmarca());

                pp.setString(i++,o.getSerie());

                pp.setString(i++,o.getPlacas());

                pp.setString(i++,o.getSerie_motor());

                pp.setDate(i++,(o.getFechacompra()!=null?new java.sql.Date(o.getFechacompra().getTime()):null));

                pp.setDate(i++,(o.getFechakmts()!=null?new java.sql.Date(o.getFechakmts().getTime()):null));

                pp.setDouble(i++,o.getKmts());

                pp.setInt(i++,o.getIdoperador());

                pp.setInt(i++,o.getEstatus());

                pp.setInt(i++,o.getIdclase());

                pp.setInt(i++,o.getIdpersonal());

                pp.setString(i++,o.getIdoficina());

                pp.setDate(i++,(o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));

                pp.setTime(i++,(o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));

                // Binds the WHERE key at position 20, matching the last placeholder of UPDATE.
                pp.setInt(i++,o.getIdunidad());

                // The full statement is recorded first, so it is what gets logged if execution
                // fails.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int  key = ps.executeUpdate();
                if(key >= 0){
                    // On success the full statement is replaced by one listing only the columns
                    // that differ from the fetched row. For example, if only placas changed, it
                    // becomes an update setting placas alone, followed by the key.
                    lastQuery = getShortUpdate(original, o);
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
        }else{
            return -1;
        }
    }

    /**
     * Deletes by idunidad only; the other fields of o are ignored. Returns the affected-row count,
     * which is 0 when no row matches, or -1 on SQLException.
     */
    @Override
    public int remove(Unidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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

    /**
     * Looks up a row by o's idunidad and returns a new Unidades built from it. The argument is not
     * filled in. Returns null when there is no row or on SQLException.
     */
    @Override
    public Unidades find(Unidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row of the result is mapped.
            if (rs.next()){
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

    /**
     * Runs a joined query whose SELECT and FROM text comes from jb.toString(), with cb's criteria
     * added. Returns one ModelMap per row holding a model for each join alias, or null if any
     * exception is caught.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null)//por el momento no se aceptan resultados sin join
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With criteria values, " WHERE " is inserted before the prepared criteria. Without
            // values, the criteria text is appended directly, so it must carry its own leading
            // clause keyword or spacing.
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
               ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    Iterator<Object> it = cb.getValuesList().iterator();
                    // Values are bound with setObject in list order from position 1, so they must
                    // match the order of the '?' marks in getPreparedCriteria.
                    while(it.hasNext())
                        ps.setObject(i++,it.next());
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list, index 1 and no current join,
                // so getMapFromRS takes the first join as this table's alias.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        }catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            // Returning null, unlike the empty list for a missing JoinBuilder, lets callers tell a
            // failed query from one with no results.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant, but over SELECT * on this table only, mapping
     * each row with getEntityFromRS. Returns null on SQLException.
     */
    @Override
    public List<Unidades> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Unidades o = null;
        List<Unidades> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria());
            else
               ps = conn.prepareStatement(FIND_BY_BASE +cb.getPreparedCriteria());
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    Iterator<Object> it = cb.getValuesList().iterator();
                    while(it.hasNext())
                        ps.setObject(i++,it.next());
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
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

    /**
     * A null builder makes findBy run FIND_BY_BASE with no condition.
     */
    @Override
    public List<Unidades> findAll() {
        return findBy(null);
    }

    /**
     * Appends cb's criteria to the given count query, using the same WHERE rule as findBy. Returns
     * the first column of the first row, 0 if no row comes back, or -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query +" WHERE "+cb.getPreparedCriteria());
            else
               ps = conn.prepareStatement(query +cb.getPreparedCriteria());
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    Iterator<Object> it = cb.getValuesList().iterator();
                    while(it.hasNext())
                        ps.setObject(i++,it.next());
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query+cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            // With GET_COUNT this single value is the number of matching rows.
            if(rs.next())
                rows = rs.getInt(1);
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

    /**
     * Counts rows of camiones.unidades that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    /**
     * Counts all rows, since a null builder adds no condition.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database, not the JVM, for the current time. The returned Timestamp is a
     * java.util.Date subclass. Returns null if no row comes back or on SQLException, and lastQuery
     * is left untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(rs.next()){
                o = rs.getTimestamp(1);                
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

    /**
     * Maps the current row by unqualified column name. Under JDBC rules, SQL NULL in an int or
     * double column becomes 0 or 0.0, while NULL dates and times stay null. Returns null only when
     * rs itself is null.
     */
    @Override
    public Unidades getEntityFromRS(ResultSet rs) throws SQLException {
        Unidades o = null;
        if(rs != null){
            o = new Unidades();
            o.setIdunidad(rs.getInt("idunidad"));            
            o.setUnidad(rs.getInt("unidad"));            
            o.setTipounidad(rs.getInt("tipounidad"));            
            o.setNoeconomico(rs.getString("noeconomico"));            
            o.setSocio(rs.getInt("socio"));            
            o.setModelo(rs.getString("modelo"));            
            o.setIdmarca(rs.getInt("idmarca"));            
            o.setSerie(rs.getString("serie"));            
            o.setPlacas(rs.getString("placas"));            
            o.setSerie_motor(rs.getString("serie_motor"));            
            o.setFechacompra(rs.getDate("fechacompra"));            
            o.setFechakmts(rs.getDate("fechakmts"));            
            o.setKmts(rs.getDouble("kmts"));            
            o.setIdoperador(rs.getInt("idoperador"));            
            o.setEstatus(rs.getInt("estatus"));            
            o.setIdclase(rs.getInt("idclase"));            
            o.setIdpersonal(rs.getInt("idpersonal"));            
            o.setIdoficina(rs.getString("idoficina"));            
            o.setFechamod(rs.getDate("fechamod"));            
            o.setHoramod(rs.getTime("horamod"));            
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from the current row of a joined result, then hands off to the DAO
     * of the next join in the shared iterator. Models are added as the calls return, so the last
     * join's model is added to the map first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidades o = null;
        if(rs != null && join!=null){
            String alias = null;
            // When called from another DAO, actual carries this table's join. On the first call
            // the next entry of the iterator is taken instead. If neither applies, alias stays
            // null and the labels become "null.<column>".
            if(actual!=null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Unidades();
            // Columns are read by the label alias.column, so the joined SELECT must expose columns
            // under those qualified names.
            o.setIdunidad(rs.getInt(alias+".idunidad"));        
            // Index is not used for reading here. It only moves past this table's twenty columns
            // before being passed on; for example, 1 becomes 21 for the next DAO.
            index++;
            o.setUnidad(rs.getInt(alias+".unidad"));        
            index++;
            o.setTipounidad(rs.getInt(alias+".tipounidad"));        
            index++;
            o.setNoeconomico(rs.getString(alias+".noeconomico"));        
            index++;
            o.setSocio(rs.getInt(alias+".socio"));        
            index++;
            o.setModelo(rs.getString(alias+".modelo"));        
            index++;
            o.setIdmarca(rs.getInt(alias+".idmarca"));        
            index++;
            o.setSerie(rs.getString(alias+".serie"));        
            index++;
            o.setPlacas(rs.getString(alias+".placas"));        
            index++;
            o.setSerie_motor(rs.getString(alias+".serie_motor"));        
            index++;
            o.setFechacompra(rs.getDate(alias+".fechacompra"));        
            index++;
            o.setFechakmts(rs.getDate(alias+".fechakmts"));        
            index++;
            o.setKmts(rs.getDouble(alias+".kmts"));        
            index++;
            o.setIdoperador(rs.getInt(alias+".idoperador"));        
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));        
            index++;
            o.setIdclase(rs.getInt(alias+".idclase"));        
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));        
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));        
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));        
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));        
            index++;
            // The same iterator goes down the chain, so each DAO consumes exactly one join and the
            // chain ends when the list runs out.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is created by the injector from the class stored in the join, so it
                // gets its own Persistencia and server binding.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<String,Object>());
            // Keys the model by its join alias, so two joins over the same table need different
            // aliases to avoid overwriting each other.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between before and
     * after, with after's values and the key last. Returns an empty string when nothing differs.
     * Ints and doubles are compared with !=, and strings with equals on before's value.
     */
    private String getShortUpdate(Unidades before,Unidades after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.unidades SET ";
        if(before.getIdunidad() != after.getIdunidad()){
            temp+="idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if(before.getUnidad() != after.getUnidad()){
            temp+="unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if(before.getTipounidad() != after.getTipounidad()){
            temp+="tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        // The string comparisons call equals on before's value, so they rely on the stored string
        // being non-null.
        if(!before.getNoeconomico().equals(after.getNoeconomico())){
            temp+="noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if(before.getSocio() != after.getSocio()){
            temp+="socio = ?, ";
            lista.add(after.getSocio());
        }
        if(!before.getModelo().equals(after.getModelo())){
            temp+="modelo = ?, ";
            lista.add(after.getModelo());
        }
        if(before.getIdmarca() != after.getIdmarca()){
            temp+="idmarca = ?, ";
            lista.add(after.getIdmarca());
        }
        if(!before.getSerie().equals(after.getSerie())){
            temp+="serie = ?, ";
            lista.add(after.getSerie());
        }
        if(!before.getPlacas().equals(after.getPlacas())){
            temp+="placas = ?, ";
            lista.add(after.getPlacas());
        }
        if(!before.getSerie_motor().equals(after.getSerie_motor())){
            temp+="serie_motor = ?, ";
            lista.add(after.getSerie_motor());
        }
        // Nullable dates use equals when the old value exists. When the old value is null, the
        // column counts as changed only if the new value is non-null, so null to null adds
        // nothing.
        if(before.getFechacompra() != null){
            if(!before.getFechacompra().equals(after.getFechacompra())){
                temp+="fechacompra = ?, ";
                lista.add(after.getFechacompra());
            }
        }else if(before.getFechacompra() != after.getFechacompra()){
                // Reaching here means before is null and after is non-null, so this check always
                // passes and the new date is recorded.
                if(before.getFechacompra() == null || after.getFechacompra() == null){
                temp+="fechacompra = ?, ";
                lista.add(after.getFechacompra());
            }
        }
        if(before.getFechakmts() != null){
            if(!before.getFechakmts().equals(after.getFechakmts())){
                temp+="fechakmts = ?, ";
                lista.add(after.getFechakmts());
            }
        }else if(before.getFechakmts() != after.getFechakmts()){
                if(before.getFechakmts() == null || after.getFechakmts() == null){
                temp+="fechakmts = ?, ";
                lista.add(after.getFechakmts());
            }
        }
        if(before.getKmts() != after.getKmts()){
            temp+="kmts = ?, ";
            lista.add(after.getKmts());
        }
        if(before.getIdoperador() != after.getIdoperador()){
            temp+="idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdclase() != after.getIdclase()){
            temp+="idclase = ?, ";
            lista.add(after.getIdclase());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The same null-aware rule applies to fechamod and, below, to horamod.
        if(before.getFechamod() != null){
            if(!before.getFechamod().equals(after.getFechamod())){
                temp+="fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }else if(before.getFechamod() != after.getFechamod()){
                if(before.getFechamod() == null || after.getFechamod() == null){
                temp+="fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if(before.getHoramod() != null){
            if(!before.getHoramod().equals(after.getHoramod())){
                temp+="horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }else if(before.getHoramod() != after.getHoramod()){
                if(before.getHoramod() == null || after.getHoramod() == null){
                temp+="horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // No column was added, so there is nothing worth recording.
        if(temp.equals("UPDATE camiones.unidades SET "))
            return "";
        // Removes the trailing ", " left by the last SET entry. For example, "... SET placas = ?,
        // " becomes "... SET placas = ?".
        temp = temp.substring(0, temp.length()-2);
        temp+=" WHERE idunidad = ?";
        // The key is appended last to fill the placeholder in " WHERE idunidad = ?".
        lista.add(after.getIdunidad());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
