package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Motivosincumplimientoauditoria;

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

/**
 * DAO que genera todos los metodos necesarios para el manejo de la tabla siat.Motivosincumplimientoauditoria
 */
public class MotivosincumplimientoauditoriaDao implements GenericDao<Motivosincumplimientoauditoria> {

    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.motivosincumplimientoauditoria"; 
    private final static String FIND_BY_BASE = "SELECT * FROM siat.motivosincumplimientoauditoria";
    private final static String FIND_BY_ID = (new StringBuilder()).append(FIND_BY_BASE + " WHERE idmotivo = ? ").toString();
    /**
     * Values are positional: idmotivo, nombre, estatus, idpersonal, fechamod, horamod. The leading
     * null leaves the id to the database, so the bindings below must keep this column order.
     */
    private final static String INSERT = "INSERT INTO siat.motivosincumplimientoauditoria VALUES (null,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM siat.motivosincumplimientoauditoria WHERE idmotivo = ? ";
    private final static String UPDATE = "UPDATE siat.motivosincumplimientoauditoria SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmotivo = ?";

    
    /**
     * Every method opens its own connection to the server bound as "Server205" and closes it in
     * finally.
     */
    @Inject
    public MotivosincumplimientoauditoriaDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return this.lastQuery;
    }
    
    /**
     * @param o Objeto de tipo Motivosincumplimientoauditoria con el que se desea persistir el registro a la base de datos.
     * @return regresa el id del registro en caso de éxito en la persistencia del objeto, regresa -1 en caso de fallo.
     */ 
    public long create(Motivosincumplimientoauditoria o) 
    {

        // lastQuery is reset first so an error logged before binding does not show an earlier
        // call's query. It is one field per instance, so concurrent calls on the same instance
        // overwrite it.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {

            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            
            /* Inicio de campos */
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A null date is bound as SQL NULL. Otherwise the millisecond value is carried into
            // the java.sql type.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            /* Fin de campos */

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Until generated keys are read, key holds the affected-row count. If the driver
            // returns no generated key, the method returns that count (e.g. 1) instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) 
            {
                key = rs.getLong(1);
            }
            return key;
        } 
        catch(SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } 
        finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            
        }
    }

    /**
     * @param obj El objeto que se desea actualizar en la base de datos.
     * @return el número de registros actualizados, o -1 en caso de error o de que el registro no exista.
     */     
    public int edit(Motivosincumplimientoauditoria obj) 
    {

        this.lastQuery = "";
        // The current row is read first, on its own connection. If no row has this idmotivo, the
        // method returns -1 without running the UPDATE, and the row read here is the "before"
        // state for the short update.
        Motivosincumplimientoauditoria original = find(obj);
        if (original != null) {
            Motivosincumplimientoauditoria o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try 
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                /* Inicio de campos */
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // idmotivo is bound last because it fills the WHERE placeholder that follows the
                // five SET columns.
                pp.setInt(i++, o.getIdmotivo());
                /* Fin de campos */

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after every update that does
                // not throw, lastQuery is replaced by the short form listing only the changed
                // columns. That form is "" when nothing differs.
                if(key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);   
                }
                return key;
            }
            catch(SQLException ex) 
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } 
            finally 
            {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            }
        }
        // Reached only when the row to edit was not found.
        return -1;
    }

    /**
     * @param o Objeto de tipo Motivosincumplimientoauditoria que se requiere eliminar de la base de datos.
     * @return regresa el número de registros eliminados, un -1 en caso de error.
     */
    public int remove(Motivosincumplimientoauditoria o) 
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            /* Inicio de campos */
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
            /* Fin de campos */
           
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * @param o id para realizar la búsqueda en la base de datos.
     * @return El objeto que coincide con el id inscrito como parametro, regresa null en caso de no entegrar resultados.
     */
    public Motivosincumplimientoauditoria find(Motivosincumplimientoauditoria o) 
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            /* Inicio de campos */
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
            /* Fin de campos */
        
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) 
            {
                // null is returned both when no row matches and when the query fails.
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } 
        catch(SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
    {
        // A null JoinBuilder returns an empty list without opening a connection.
        if(jb == null)
        {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = (new ArrayList<ModelMap>());
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            if(cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                // " WHERE " is added only when there are values to bind. Otherwise the criteria
                // text is appended with no separator, so any text it carries has to supply its own
                // leading space.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement((new StringBuilder()).append(jb.toString()).append(" WHERE ").append((cb.getPreparedCriteria())).toString());
                }
                else
                {
                    ps = conn.prepareStatement((new StringBuilder()).append(jb.toString()).append((cb.getPreparedCriteria())).toString());
                }
            }

            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    { 
                        // Values are bound in list order, so the list must match the placeholders
                        // in the prepared criteria one for one.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((new StringBuilder()).append(jb.toString()).append(" WHERE ").append(cb.getPreparedCriteria()).toString(), cb.getValuesList());
                }
                else
                {
                    lastQuery = (new StringBuilder()).append(jb.toString()).append(cb.getPreparedCriteria()).toString();
                }
            }
            else
            {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) 
            {
                // A fresh iterator is taken for every row, so each row starts again at the first
                // join, with this table's columns at index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) 
                {
                    list.add(mm);
                }
            }
            return list;
        }
        catch(Exception ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * @param cb Utilería que permite la entrada de parametros de la cláusula where.
     * @return La lista con todos los elementos de la base de datos, en caso de que no existan elementos retorna una lista vacía.
     */
    public List<Motivosincumplimientoauditoria> findBy(CriteriaBuilder cb) 
    {
        this.lastQuery = "";
        Motivosincumplimientoauditoria o = null;
        List<Motivosincumplimientoauditoria> list = (new ArrayList<Motivosincumplimientoauditoria>());
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement((new StringBuilder()).append(FIND_BY_BASE).append(" WHERE ").append((cb.getPreparedCriteria())).toString());
                }
                else
                {
                    ps = conn.prepareStatement((new StringBuilder()).append(FIND_BY_BASE).append((cb.getPreparedCriteria())).toString());
                }
            }
            
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);                    
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((new StringBuilder()).append(FIND_BY_BASE).append(" WHERE ").append(cb.getPreparedCriteria()).toString(), cb.getValuesList()); 
                }
                else
                {
                    lastQuery = (new StringBuilder()).append(FIND_BY_BASE).append(cb.getPreparedCriteria()).toString();
                }
            }
            else
            {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                {
                    list.add(o);
                }
            }
            return list;                    
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null; 
        }
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Busca todos los registros de la tabla.
     * <br> query: SELECT * FROM siat.motivosincumplimientoauditoria;
     *
     * @return La lista con todos los elementos de la base de datos, en caso de que no existan elementos retorna una lista vacía.
     */
    public List<Motivosincumplimientoauditoria> findAll() 
    {
        // Null criteria selects every row with no WHERE clause.
        return findBy(null);
    }

    /**
     * Obtiene el número de registros de acuerdo a los parametros seleccionados, de manera predeterminada selecciona todos los registros de la base de datos.
     *
     * @param cb Parametro para especificar un criterio de búsqueda, el valor null recupera el número de todos los registros de la base de datos.
     * @param query String que define la query segun sea required.
     * @return int Número de registros.
     */
    public int getCount(CriteriaBuilder cb, String query) 
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try 
        {
            // query is used as given when there is no criteria. With criteria, the same WHERE rule
            // as findBy applies.
            if(cb == null)
            {
                ps = conn.prepareStatement(query);
            }
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement((new StringBuilder()).append(query).append(" WHERE ").append((cb.getPreparedCriteria())).toString());
                }
                else
                {
                    ps = conn.prepareStatement((new StringBuilder()).append(query).append((cb.getPreparedCriteria())).toString());
                }
            }
            
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);                     
                    }              
                    lastQuery = DBUtils.getQueryFromprepareStatement((new StringBuilder()).append(query).append(" WHERE ").append(cb.getPreparedCriteria()).toString(), cb.getValuesList());

                }
                else
                {
                    lastQuery = (new StringBuilder()).append(query).append(cb.getPreparedCriteria()).toString();
                }
            }
            else
            {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next())
            {
                rows = rs.getInt(1);
            }
            // 0 is returned when the query yields no row, and -1 on error, so callers can tell a
            // failure from an empty count.
            return rows;
        }
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        } 
    }

    /**
     * Obtiene el número de registros de acuerdo al criterio seleccionado.
     *
     * @param cb Parámetro para especificar los criterios de búsqueda.
     * @return int Número de registros de la cláusula where.
     */
    public int getCount(CriteriaBuilder cb) 
    {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el número de registros de la entidad de forma general.
     *
     * @return int Número de registros.
     */
    public int getCount() 
    {
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual del servicio en SQL.
     *
     * @return Fecha en formato java.util.Date.
     */
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // The timestamp comes from the database server, not from the JVM clock, and lastQuery is
        // left untouched.
        String queryStr = "SELECT CURRENT_TIMESTAMP";
        try
        {   
            ps = conn.prepareStatement(queryStr);
            rs = ps.executeQuery();
            if(!rs.next()) 
            {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, queryStr, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Motivosincumplimientoauditoria getEntityFromRS(ResultSet rs)throws SQLException {
        Motivosincumplimientoauditoria o = null;
        // Reads the current row by column name without moving the cursor. A SQL NULL in an int
        // column comes back as 0.
        if(rs != null){
            o = new Motivosincumplimientoauditoria();

            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Motivosincumplimientoauditoria o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Motivosincumplimientoauditoria();

            // Columns are looked up by the label "alias.column", so the query built from the
            // JoinBuilder must expose this table's columns under those labels.
            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            // The index is never used to read columns here, since they are read by label. It only
            // counts this table's six columns, so the next DAO receives the position after them,
            // e.g. 1 becomes 7.
            index++;

            o.setNombre(rs.getString(alias + ".nombre"));
            index++;

            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;

            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            if(join.hasNext()){
                  Join j = join.next();
                  if(j.getDao() == null)
                  {
                      // Every join after the first must name a DAO class, because it is
                      // instantiated through the injector to read that table's columns.
                      throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                  }
                  // Each DAO in the chain reads its own table's columns and then hands the same
                  // iterator to the DAO of the next join, so each level consumes exactly one Join.
                  // The map is created at the deepest level, and each level adds its model under
                  // its alias as the calls return.
                  GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                  mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
     /**
     * Se utiliza para generar la query con el shortupdate.
     * @param before Objeto de comparación con su estado original.
     * @param after Objeto modificado por el código, será el objeto que se guardará en la base de datos.
     * @return Retorna en un String solo la lista de cambios en el objeto.
     */
    private String getShortUpdate(Motivosincumplimientoauditoria before, Motivosincumplimientoauditoria after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.motivosincumplimientoauditoria SET ";

        // Ints are compared with != by value. nombre is compared with equals on the old value.
        if(before.getIdmotivo() != after.getIdmotivo()){
            temp = temp + "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // A non-null old date that differs from the new one, including a new value of null, is
        // recorded here. The else branch catches an old null with a new non-null value. Two nulls
        // count as unchanged.
        if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else{
            if( before.getFechamod() != after.getFechamod() 
                    && (before.getFechamod() == null || after.getFechamod() == null ) ){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
            }
        }
        // Same null handling as fechamod: a change to or from null is recorded, and two nulls are
        // not.
        if( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }else{
            if( before.getHoramod() != after.getHoramod() 
                    && (before.getHoramod() == null || after.getHoramod() == null ) ){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
            }
        }
        // If no column changed, the method returns an empty string and no WHERE is appended.
        if(!temp.equals("UPDATE siat.motivosincumplimientoauditoria SET ")){
            // For example, "...SET estatus = ?, " becomes "...SET estatus = ?" before the WHERE is
            // added.
            temp = temp.substring(0, temp.length()-2); //Quitar coma y espacio al final del UPDATE
            temp = temp + " WHERE idmotivo = ?";
            // The id for the WHERE clause is added after the changed values so it matches the last
            // placeholder.
            lista.add(after.getIdmotivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
