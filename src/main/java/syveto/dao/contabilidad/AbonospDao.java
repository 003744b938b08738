/*
 * Reads and writes rows of the contabilidad.abonosp table through JDBC, mapping its four columns
 * (no_documento, idcuenta, importe, fecha) to and from an Abonosp model. Each operation opens its
 * own connection from the injected Persistencia for the named server, binds parameters by
 * position, runs one statement and closes result set, statement and connection in a finally block.
 * SQL failures are logged with the text held in lastQuery and reported as -1 or null rather than
 * thrown. Query methods append a CriteriaBuilder's prepared criteria to a base SELECT or to a
 * JoinBuilder's text, and getMapFromRS walks a join iterator, handing each further table to its
 * own DAO so one row becomes a ModelMap of several models. edit reads the stored row through find
 * before updating, then replaces lastQuery with text listing only the changed columns.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Abonosp;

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
import java.util.logging.Level;

public class AbonospDao implements GenericDao<Abonosp> {
    /**
     * Source of connections; every method asks it for a new connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable form of the last statement with values inlined, used as context in error logs and
     * exposed by getLastQuery; calls on one instance share it, so it reflects whichever call set
     * it last.
     */
    protected String lastQuery = "";

    // Constantes para las Queries
    private static final String GET_COUNT =    "SELECT COUNT(*) FROM contabilidad.abonosp";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.abonosp";
    private static final String FIND_BY_ID =   "SELECT * FROM contabilidad.abonosp WHERE  ";
    /**
     * Values are given without a column list, so they bind by table column order, and create sets
     * them in that order: no_documento, idcuenta, importe, fecha.
     */
    private static final String INSERT =       "INSERT INTO contabilidad.abonosp VALUES (?,?,?,?)";
    private static final String DELETE =       "DELETE FROM contabilidad.abonosp WHERE  ";
    /**
     * The four SET placeholders are bound in the same order as INSERT, so create and edit share
     * the same parameter sequence.
     */
    private static final String UPDATE =       "UPDATE contabilidad.abonosp SET no_documento = ?, idcuenta = ?, importe = ?, fecha = ? WHERE ";

    @Inject
    public AbonospDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the changed-columns text from getShortUpdate, or an empty
     * string if no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Abonosp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Conectando e insertando los datos
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // Configurando los parametros de la query
            int i=1;
            pp.setLong(i++, o.getNo_documento());
            pp.setString(i++, o.getIdcuenta());
            pp.setDouble(i++, o.getImporte());
            // The java.util.Date is rebuilt as java.sql.Date from its epoch milliseconds; a null
            // fecha is passed on as null.
            pp.setDate(i++,  o.getFecha()!=null?new Date (o.getFecha().getTime()):null);

            // Built before executing so the log in the catch block shows the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            //Ejecutando y obteniendo el numero de filas afectadas
            long key =ps.executeUpdate();
            return key;
         }catch (SQLException ex) {
            //Obteniendo la excepcion sql y la query que causo la falla
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Abonosp obj){
        lastQuery = "";
        // The stored row is needed both as an existence check and as the before image that
        // getShortUpdate compares against.
        Abonosp original = find(obj);
        if(original!=null){
            Abonosp o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Conectando y actualizando los datos
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Seteando los parametros a actualizar
                int i=1;
                pp.setLong(i++, o.getNo_documento());
                pp.setString(i++, o.getIdcuenta());
                pp.setDouble(i++, o.getImporte());
                pp.setDate(i++,  o.getFecha()!=null?new Date (o.getFecha().getTime()):null);

                // Full statement text is recorded first so a failure during executeUpdate logs it.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key =ps.executeUpdate();

                //Solo si se ejecuta la actualizacion se genera la query con los campos cambiados.
                if(key>=0)  lastQuery = getShortUpdate(original, o);

                return key;
            }catch (SQLException ex) {
                //Obteniendo la excepcion sql y la query que causo la falla
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            }finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Abonosp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
  
            int key =ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            //Obteniendo la excepcion sql y la query que causo la falla
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Abonosp find(Abonosp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
        }catch (SQLException ex) {
            //Obteniendo la excepcion sql y la query que causo la falla
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb==null) return new ArrayList<>(); 
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
       if(cb==null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // Criteria without bound values are appended as they are and must carry any
                // keyword they need; criteria with values get " WHERE " inserted before them.
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+" WHERE " +cb.getPreparedCriteria());
            }
            int i=1;
            // Values bind in list order starting at 1, so their order must match the placeholders
            // in getPreparedCriteria.
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }                
            
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts with a fresh iterator over the join list and index 1, so the
                // first join's alias labels this table's columns and later joins are resolved by
                // their own DAOs.
                mm = getMapFromRS(rs, 1,jb.getJoinList().iterator(),null);
                //Validando si el modelo es nulo
                if(mm!=null){
                    list.add(mm);
                }
            }
            return list;
}catch (Exception ex) {
            //Obteniendo la excepcion sql y la query que causo la falla
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached after the catch, which takes any Exception because getMapFromRS can throw
        // reflective and runtime exceptions besides SQLException.
        return null;

    }
    
    @Override
    public List<Abonosp> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Abonosp o = null;
        List<Abonosp> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE " +cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }                
            
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                //Validando si el modelo es nulo
                if(o!=null){
                    list.add(o);
                }
            }
         return list;
        }catch (SQLException ex) {
            //Obteniendo la excepcion sql y la query que causo la falla
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    

    @Override
    public List<Abonosp> findAll() {
        // A null CriteriaBuilder makes findBy run the bare SELECT, so every row is returned.
        return findBy(null);
    }


    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps =conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+" WHERE " +cb.getPreparedCriteria());
            }

            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        }catch (SQLException ex) {
            //Obteniendo la excepcion sql y la query que causo la falla
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table matching the criteria, or all rows when cb is null.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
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
            if(rs.next()){
                // Timestamp extends java.util.Date, so it is returned without conversion; null
                // results when no row comes back or an error is logged.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        }catch (SQLException ex) {
            //Obteniendo la excepcion sql y la query que causo la falla
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        } finally  {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Abonosp getEntityFromRS(ResultSet rs) throws SQLException {
        Abonosp o= null;
        if(rs!=null){
            o = new Abonosp();
            o.setNo_documento(rs.getLong("no_documento"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setImporte(rs.getDouble("importe"));
            o.setFecha(rs.getDate("fecha"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc =  null;
        Abonosp o = null;
        if(rs!=null && join!=null){
            String alias = null;
            if(actual!=null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Abonosp();
            // Columns are read by the label alias plus column name, so with alias "a" this reads
            // "a.no_documento"; the join SQL must expose columns under such labels.
            o.setNo_documento(rs.getLong(alias+".no_documento"));
            // index grows by one per column, so a call starting at 1 passes 5 to the next DAO, the
            // position after this table's four columns.
            index++;
            o.setIdcuenta(rs.getString(alias+".idcuenta"));
            index++;
            o.setImporte(rs.getDouble(alias+".importe"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class aborts the whole row; in findBy this exception is
                // caught and the method returns null.
                if(j.getDao()==null)throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next table's DAO is obtained from the injector and given the same iterator,
                // so each table in the chain consumes exactly one join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index,join,j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    //Generar la cadena UPDATE solo con los campos que cambiaron respecto a los datos originales.
    private String getShortUpdate(Abonosp before, Abonosp after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        // Placeholders are appended only for differing fields, and lista holds their new values in
        // the same order so DBUtils can fill them in.
        String temp ="UPDATE contabilidad.abonosp SET ";

        if(before.getNo_documento() != after.getNo_documento()) {
        temp += "no_documento = ?, ";
        lista.add(after.getNo_documento());
        }

        // The stored idcuenta is the receiver of equals, so it must be non-null or this throws
        // NullPointerException.
        if(!before.getIdcuenta().equals(after.getIdcuenta())) {
        temp += "idcuenta = ?, ";
        lista.add(after.getIdcuenta());
        }

        if(before.getImporte() != after.getImporte()) {
        temp += "importe = ?, ";
        lista.add(after.getImporte());
        }

        // First branch covers a stored date that differs, including a new null; the else-if covers
        // a stored null replaced by a date; two nulls add nothing.
        if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())) {
        temp += "fecha = ?, ";
        lista.add(after.getFecha());
        // Si solo uno de los dos datos es nulo
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        //Esta condicion indica que se detecto al menos un cambio en los registros
        if(!temp.equals("UPDATE contabilidad.abonosp SET ")){
            //Se remueve la ultima coma
            temp = temp.substring(0, temp.length()-2);
            //Se agrega el WHERE
            temp+=" WHERE ";
            // Only text for lastQuery is produced here; nothing is executed.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Empty when no field differed, which edit then stores as lastQuery.
        return "";
    }
}
