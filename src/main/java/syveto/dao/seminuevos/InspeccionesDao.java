package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Inspecciones;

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
 * Clase que implementa la interfaz GenericDao para la tabla: 
 * inspecciones.
 */
public class InspeccionesDao implements GenericDao<Inspecciones> {
    
    protected Persistencia persistencia;
    /**
     * This is the connection name passed to persistencia.connect on every call. Each method opens
     * its own connection and closes it in finally.
     */
    protected String server;
    /**
     * This holds the text of the latest statement with its parameters inlined, for logging. Each
     * data method resets it to empty first, so a failure before binding logs an empty query.
     */
    protected String lastQuery="";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.inspecciones";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.inspecciones";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.inspecciones WHERE idinspeccion = ? ";
    /**
     * The leading null lets the database assign idinspeccion. With no column list, the eight
     * placeholders follow the table's column order, so a new column means changing this text and
     * the bindings in create.
     */
    private static final String INSERT = "INSERT INTO seminuevos.inspecciones "
            + "VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.inspecciones WHERE idinspeccion = ? ";
    private static final String UPDATE = "UPDATE seminuevos.inspecciones "
            + "SET idinventario = ?, idpersonal = ?, fecharevision = ?, kmts = ?, ltstanqueizquierdo = ?, ltstanquederecho = ?, fechamod = ?, horamod = ? WHERE idinspeccion = ?";
    
    /**
     * Constructor: GenericDao: 
     * Constructor de la clase. Debe tener la anotación @Inject en el constructor de las clases que hagan uso de esta.
     *
     * @param persistencia
     * @param server
     */
    @Inject
    public InspeccionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Método: GenericDao: 
     * Obtiene el texto de la última sentencia ejecutada en la base de datos.
     *
     * @return String - Texto
     */
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    /**
     * Método: create: 
     * Crea un registro en la base de datos de acuerdo al objeto que reciba
     * como parámetro.
     *
     * @param o
     * @return
     */
    @Override
    public long create(Inspecciones o) {
        this.lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // RETURN_GENERATED_KEYS is needed to read back the assigned idinspeccion.
            ps= conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdinventario());
            pp.setInt(i++,o.getIdpersonal());
            pp.setDate(i++, (o.getFecharevision()!=null) ? new Date(o.getFecharevision().getTime()) : null);
            // Zero is written as SQL NULL and other values go as text. Reading back with getFloat
            // turns NULL into 0, so a zero reading returns as 0.
            pp.setString(i++,(o.getKmts()!=0f) ? String.valueOf(o.getKmts()) : null);
            pp.setString(i++,(o.getLtstanqueizquierdo()!=0f) ? String.valueOf(o.getLtstanqueizquierdo()) : null);
            pp.setString(i++,(o.getLtstanquederecho()!=0f) ? String.valueOf(o.getLtstanquederecho()) : null);
            pp.setDate(i++, (o.getFechamod()!=null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod()!=null) ? new Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This starts as the affected-row count. If the driver returns no generated key, that
            // count (1 for a single insert) is returned instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            // -1 signals failure, so callers must not treat it as an id.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Método: edit: 
     * Actualiza el registro en la base de datos con la información del parámetro
     * recibido. Retorna -1 si ocurre error, 0 si no ocurre error pero tampoco actualiza
     * ningún registro, o 1 si actualiza exitosamente un registro.
     *
     * @param o
     * @return
     */
    @Override
    public int edit(Inspecciones o) {
        this.lastQuery="";
        // The current row is read first so that the logged statement can list only the changed
        // columns. When the row is missing, edit returns -1 without running the UPDATE.
        Inspecciones original = find(o);
        if( original != null ) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++,o.getIdinventario());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++, (o.getFecharevision()!=null) ? new Date(o.getFecharevision().getTime()) : null);
                // Unlike create, zero is bound as a number here, so an edit stores 0 where create
                // would store NULL.
                pp.setFloat(i++,o.getKmts());
                pp.setFloat(i++,o.getLtstanqueizquierdo());
                pp.setFloat(i++,o.getLtstanquederecho());
                pp.setDate(i++, (o.getFechamod()!=null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod()!=null) ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdinspeccion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful UPDATE, lastQuery holds the reduced text from getShortUpdate,
                // which is empty when no field changed. On an exception it keeps the full
                // statement.
                if (key>=0) {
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
        } 
        return -1;
    }
    
    /**
     * Método: remove: 
     * Remueve el registro de la base de datos de acuerdo a la llave primaria 
     * del objeto que se recibe como parámetro. Retorna -1 si ocurre error, 0 si no 
     * ocurre error pero tampoco borra ningún registro, o 1 si borra exitosamente un 
     * registro.
     *
     * @param o
     * @return
     */
    @Override
    public int remove(Inspecciones o) {
        this.lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdinspeccion());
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
     * Método: find: 
     * Realiza la consulta a la base de datos de acuerdo a la llave primaria del objeto
     * recibido como parámetro.
     *
     * @param o
     * @return
     */
    @Override
    public Inspecciones find(Inspecciones o) {
        this.lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps= conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdinspeccion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            // A new object is returned, and the argument is used only for its key.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            // null is returned both for a missing row and for an error.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Método: findBy: 
     * Realiza la consulta a la base de datos en combinación con la lista de criterios y
     * joins recibidos. Retorna un lista de ModelMap. Si algún join indica que debe ser un 
     * LEFT JOIN, entonces en alguno(s) registro(s) de la lista pudiera traer valor 
     * nulo en el ModelMap del join en cuestión.
     *
     * @param cb
     * @param jb
     * @return
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is nothing to select from, so an empty list is returned
        // before any connection is opened.
        if(jb == null)
            return new ArrayList<ModelMap>();
        this.lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if(cb==null)
                ps= conn.prepareStatement(jb.toString());
            else if( cb.getValuesList()!=null && !cb.getValuesList().isEmpty() )
                ps= conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() );
            else
                ps= conn.prepareStatement(jb.toString() + cb.getPreparedCriteria() );
            
            int i=1;
            if(cb!=null){
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while(rs.next()) {
                // Column index 1 is the first column. A fresh join iterator is taken for each row,
                // so every row walks the joins from the start.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            // Any exception, including reflection errors while building joined models, yields
            // null, which differs from an empty result list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Método: findBy: 
     * Realiza la consulta a la base de datos usando la lista de criterios recibidos
     * como parámetro. Retorna un lista de objetos de la clase respectiva.
     *
     * @param cb
     * @return
     */
    @Override
    public List<Inspecciones> findBy(CriteriaBuilder cb) {
        this.lastQuery="";
        Inspecciones o = null;
        List<Inspecciones> list = new ArrayList<Inspecciones>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if(cb==null)
                ps= conn.prepareStatement(FIND_BY_BASE);
            else if( cb.getValuesList()!=null && !cb.getValuesList().isEmpty() )
                ps= conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
            else
                ps= conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria() );
            
            int i=1;
            if(cb!=null){
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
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
    
    /**
     * Método: findAll: 
     * Retorna la lista de todos los objetos de esta clase.
     *
     * @return
     */
    @Override
    public List<Inspecciones> findAll() {
        // A null CriteriaBuilder selects every row without a WHERE clause.
        return findBy(null);
    }
    
    /**
     * Método: getCount: 
     * Obtiene la cantidad de resultados de acuerdo a los criterios y la sentencia
     * query indicada como parámetro.
     * 
     * Debe pasarse como query en el parámetro correspondiente, la misma usada 
     * en este DAO para el método find pero usando SELECT COUNT(*). Obviamente,
     * en los criterios no debe incluirse ningún criterio de LIMIT ni OFFSET, y 
     * si algún JOIN produce duplicados, debe agregarse DISTINCT en el query como
     * en el siguiente ejemplo:
     * 
     * select count(distinct documentopago.iddocumentopago) 
     * from tpd.documentopago as documentopago 
     * inner join (select documentopagodet.iddocumento,documentopagodet.iddocumentopago from tpd.documentopagodet documentopagodet )as documentopagodet on documentopagodet.iddocumentopago = documentopago.iddocumentopago  
     *
     * @param cb
     * @param query
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        this.lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // This stays 0 when the query returns no row, while -1 means the query failed.
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if(cb==null) {
                ps= conn.prepareStatement(query);
            } else if( cb.getValuesList()!=null && !cb.getValuesList().isEmpty() ) {
                ps= conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
            } else {
                ps= conn.prepareStatement(query + cb.getPreparedCriteria() );
            }
            
            int i=1;
            if(cb!=null){
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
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
    
    /**
     * Método: getCount: 
     * Obtiene la cantidad de resultados de acuerdo a los criterios recibidos.
     *
     * @param cb
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }
    
    /**
     * Método: getCount: 
     * Obtiene la cantidad de resultados de acuerdo a la sentencia usada en el
     * método find.
     *
     * @return
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Método: getCurrentDate: 
     * Obtiene la fecha y hora actual desde el manejador de base de datos.
     *
     * @return
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // This uses the database clock rather than the JVM's and leaves lastQuery untouched.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        } 
    }
    
    /**
     * Método: getEntityFromRS: 
     * Construye el objeto de la clase respectiva de acuerdo al ResultSet recibido
     * como parámetro.
     *
     * @param rs
     * @return
     * @throws SQLException
     */
    @Override
    public Inspecciones getEntityFromRS(ResultSet rs) throws SQLException{
        Inspecciones o = null;
        // getInt and getFloat give 0 for SQL NULL, so absent ids and readings come back as 0,
        // while dates and times stay null.
        if (rs != null){
            o = new Inspecciones();
            o.setIdinspeccion(rs.getInt("idinspeccion"));
            o.setIdinventario(rs.getInt("idinventario"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecharevision(rs.getDate("fecharevision"));
            o.setKmts(rs.getFloat("kmts"));
            o.setLtstanqueizquierdo(rs.getFloat("ltstanqueizquierdo"));
            o.setLtstanquederecho(rs.getFloat("ltstanquederecho"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    /**
     * Método: getMapFromRS: 
     * Construye el objeto de la clase respectiva y lo inserta dentro de un ModelMap 
     * de acuerdo al ResultSet, índice del mismo y lista de Joins recibidos. 
     * El resultSet debe ser resultado del método findBy con JoinBuilder.
     * El join actual sólo se utiliza para la recursividad y en la primera llamada, 
     * siempre debe pasarse un valor nulo.
     *
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Inspecciones o = null;
        if ( rs != null && join != null ) {
            String alias =null;
            // On the first call actual is null, and the first join in the iterator gives this
            // table's alias. In recursive calls the caller has already taken the join from the
            // iterator and passes it here as actual.
            if(actual!=null)
                alias = actual.getAlias();
            else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Inspecciones();
            // Columns are read by alias-qualified label, so the joined query must expose names
            // such as alias.idinspeccion.
            o.setIdinspeccion(rs.getInt(alias + ".idinspeccion"));
            // index counts the nine columns of this table, so a call starting at 1 passes 10 to
            // the next DAO. The lookups here go by label, not by this index.
            index++;
            o.setIdinventario(rs.getInt(alias + ".idinventario"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecharevision(rs.getDate(alias + ".fecharevision"));
            index++;
            o.setKmts(rs.getFloat(alias + ".kmts"));
            index++;
            o.setLtstanqueizquierdo(rs.getFloat(alias + ".ltstanqueizquierdo"));
            index++;
            o.setLtstanquederecho(rs.getFloat(alias + ".ltstanquederecho"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            
            // The next join's DAO reads its own columns from the same row and returns the map.
            // Only then is this model added under its alias, so the map is filled from the last
            // join back to the first.
            if (join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, "
                            + "verificar JoinBuilder.");
                // The DAO class comes from the join and is created through the injector, so it
                // must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the empty map that every earlier level adds
                // its model to.
                mc = new ModelMap(new HashMap());
            }
            
            mc.addModel(alias, o);
            
        }
        return mc;
    }    
    
    /**
     * Builds a log text of an UPDATE that sets only the columns whose values differ between before
     * and after, with the values inlined. It returns an empty string when nothing differs.
     */
    private String getShortUpdate(Inspecciones before, Inspecciones after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE seminuevos.inspecciones SET ";
        // idinspeccion.
        if(before.getIdinspeccion()!=after.getIdinspeccion()){
            temp+="idinspeccion = ?, ";
            lista.add(after.getIdinspeccion());
        }
        // idinventario.
        if(before.getIdinventario()!=after.getIdinventario()){
            temp+="idinventario = ?, ";
            lista.add(after.getIdinventario());
        }
        // idpersonal.
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // fecharevision.
        if(before.getFecharevision()!=null && !before.getFecharevision().equals(after.getFecharevision())){
            temp+="fecharevision = ?, ";
            lista.add(after.getFecharevision());
        }else if(before.getFecharevision()!=after.getFecharevision() && (before.getFecharevision()==null || after.getFecharevision()==null)){
            temp+="fecharevision = ?, ";
            lista.add(after.getFecharevision());
        }
        // kmts.
        if(before.getKmts()!=after.getKmts()){
            temp+="kmts = ?, ";
            lista.add(after.getKmts());
        }
        // ltstanqueizquierdo.
        if(before.getLtstanqueizquierdo()!=after.getLtstanqueizquierdo()){
            temp+="ltstanqueizquierdo = ?, ";
            lista.add(after.getLtstanqueizquierdo());
        }
        // ltstanquederecho.
        if(before.getLtstanquederecho()!=after.getLtstanquederecho()){
            temp+="ltstanquederecho = ?, ";
            lista.add(after.getLtstanquederecho());
        }
        // fechamod.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // horamod.
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }

        if(!temp.equals("UPDATE seminuevos.inspecciones SET ")){
            // Drops the trailing ", " left by the last column, so "... kmts = ?, " becomes "...
            // kmts = ?".
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idinspeccion = ?";
            // The key is added last to match the placeholder order of the text.
            lista.add(after.getIdinspeccion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
    
}
