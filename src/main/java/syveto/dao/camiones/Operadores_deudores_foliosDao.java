package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Operadores_deudores_folios;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase de conexion con base de datos especificamente para el modelo Operadores_deudores_folios.
 *
 */
public class Operadores_deudores_foliosDao implements GenericDao<Operadores_deudores_folios>
{

    /**
     * Clase que se encarga de administrar la conexion de base de datos.
     */
    protected Persistencia persistencia;
    /**
     * Clave de la conexion de base de datos que se pide a persistencia.
     */
    protected String server;
    /**
     * Se guarda el ultimo query ejecutado en el objeto.
     */
    protected String lastQuery = "";
    /**
     * Query propio del objeto que se usa para obtener el total de registros de la base de datos.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.operadores_deudores_folios";
    /**
     * Query que obtiene todos los datos de la base de datos.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.operadores_deudores_folios";
    /**
     * Query que obtiene los datos de la base de datos por su identificador iddeudadetalle.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.operadores_deudores_folios WHERE iddeudadetalle = ? ";
    /**
     * Query que genera la insercion en la base de datos.
     */
    private static final String INSERT = "INSERT INTO camiones.operadores_deudores_folios VALUES (null,?,?,?,?,?,?,?,?)";
    /**
     * Query que genera la eliminacion de un registro por el identificador.
     */
    private static final String DELETE = "DELETE FROM camiones.operadores_deudores_folios WHERE iddeudadetalle = ? ";
    /**
     * Query que genera la modificacion del registro, busca por el identificador.
     */
    private static final String UPDATE = "UPDATE camiones.operadores_deudores_folios SET idoperador = ?, clavefolio = ?, idconcepto = ?, fechacargo = ?, saldoinicial = ?, saldofinal = ?, fechaultimoabono = ?, observaciones = ? WHERE iddeudadetalle = ?";

    @Inject
    public Operadores_deudores_foliosDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    
    /**
     * Obtiene el ultimo query ejecutado en la clase
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Inserta un nuevo registro en la base de datos y obtiene el id del registro insertado.
     *
     * @param o Objeto con los datos del registro a insertar.
     * @return El iddeudadetalle del registro insertado en caso de que la operacion sea exitosa, -1 si no se completa el insert.
     */
    @Override
    public long create(Operadores_deudores_folios o)
    {
        // Reset first so a failure before the query text is built logs an empty query rather than
        // the one from the previous call on this instance.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {            
            // Without a column list, the values bind in table column order. The leading null lets
            // the database assign iddeudadetalle, and the eight placeholders follow idoperador
            // through observaciones.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                        pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getClavefolio());
            pp.setInt(i++, o.getIdconcepto());
            // setDate needs a java.sql.Date, so the model's java.util.Date is rebuilt from its
            // millisecond time. A null date is passed through as null.
            pp.setDate(i++, o.getFechacargo() != null ? new Date(o.getFechacargo().getTime()) : null);
            pp.setDouble(i++, o.getSaldoinicial());
            pp.setDouble(i++, o.getSaldofinal());
            pp.setDate(i++, o.getFechaultimoabono() != null ? new Date(o.getFechaultimoabono().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the row count. If the driver returns no generated key, that count is
            // what the method returns instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
            {
                // The first generated key is the new iddeudadetalle.
                key = rs.getLong(1);
            }

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Edita un registro existente en la base de datos
     *
     * @param obj Objeto con los datos del registro a modificar.
     * @return El numero de registros modificados, o -1 si el registro no
     * existe o si ocurre un error de base de datos.
     */
    @Override
    public int edit(Operadores_deudores_folios obj)
    {
        lastQuery = "";

        // The current row is read before updating. It serves as the existence check, which returns
        // -1 when the id is not found, and as the "before" side of the logged diff.
        Operadores_deudores_folios original = find(obj);
        if (original != null) {
            Operadores_deudores_folios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {                
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                            // Bind order must match the SET list of UPDATE. The ninth parameter,
                            // iddeudadetalle, fills the WHERE clause.
                            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getClavefolio());
            pp.setInt(i++, o.getIdconcepto());
            pp.setDate(i++, o.getFechacargo()!= null ? new Date(o.getFechacargo().getTime()) : null );
            pp.setDouble(i++, o.getSaldoinicial());
            pp.setDouble(i++, o.getSaldofinal());
            pp.setDate(i++, o.getFechaultimoabono()!= null ? new Date(o.getFechaultimoabono().getTime()) : null );
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIddeudadetalle());
            
       
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful execute, the full logged query is replaced by a diff of
                    // only the changed columns. It is an empty string when nothing changed.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }

    }

    /**
     * Elimina un registro por su id.
     *
     * @param o Objeto con el identificador del registro a eliminar.
     * @return El numero de registros eliminados, o -1 si ocurre un error de
     * base de datos.
     */
    @Override
    public int remove(Operadores_deudores_folios o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddeudadetalle());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Busca un registro por su ID, que debe estar lleno y puede regresar null.
     *
     * @param o Objeto con el identificador del registro a buscar.
     * @return El registro encontrado que coincida con el identificador
     */
    @Override
    public Operadores_deudores_folios find(Operadores_deudores_folios o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only iddeudadetalle of the argument is read. The returned object is a new instance
            // built from the row, not the argument.
            pp.setInt(i++, o.getIddeudadetalle());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {

                o = getEntityFromRS(rs);
            } else {

                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Es un find by que obtiene varios registros cumpliendo con los requisitos
     * de filtro, usando el sistema de joins definido en el JoinBuilder.
     *
     * @param cb Criterios que filtraran los registros.
     * @param jb Define el tipo de join que se usara y los niveles a profundizar
     * por este join.
     * @return Los registros que cumplieron con los criterios de busqueda.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A missing JoinBuilder yields an empty list, while a database or mapping error below
        // yields null. Callers must handle both.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            // " WHERE " is added only when there are values to bind. Otherwise the criteria text
            // is appended as it comes from the CriteriaBuilder.
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString()
                        + " WHERE "
                        + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString()
                        + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        // JDBC parameters are 1-based and bound in the order of getValuesList,
                        // which must match the placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at column 1 with a fresh iterator, so the join chain is walked
                // from its first entry for every row. Rows whose map comes back null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    /**
     * List de registros de la base de datos, puede regresar una lista vacia,
     * o null si ocurre un error de base de datos.
     *
     * @param cb Criterios que filtraran los registros.
     * @return El list de registros filtrado con el criterybuilder.
     */
    @Override
    public List<Operadores_deudores_folios> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Operadores_deudores_folios o = null;
        List<Operadores_deudores_folios> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            // Uses the same WHERE rule as the join variant: the keyword is added only when the
            // value list is non-empty.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE
                        + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE
                        + cb.getPreparedCriteria());
            }


            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means no rows matched. A null result means a database error.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }
    
    /**
     * Busca todos los registros de la base de datos, sin ningun filtro.
     *
     * @return La lista de registros encontrados en la busqueda.
     */
    @Override
    public List<Operadores_deudores_folios> findAll()
    {
        return findBy(null);
    }

    /**
     * Obtiene el total de registros que existen en la base de datos para el mismo querybuilder.
     *
     * @param cb Criterios que filtraran los registros.
     * @param query Query personalizado para usar en ves del de default de la clase.
     * @return El total de registros segun el query del objeto
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                // query must be a complete SELECT whose first column is the count. Criteria are
                // appended to it the same way as in findBy.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query
                        + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query
                        + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            // No row leaves rows at 0, and a database error returns -1, so a negative value is
            // never a count.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Obtiene el total de registros que existen en la base de datos para el mismo querybuilder.
     *
     * @param cb Criterios que filtraran los registros.
     * @return El total de registros segun los criterios de filtrado
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // The default count query covers the whole table; criteria narrow it.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el total de registros de la base de datos, es basado en el
     * query de default de la clase, sin criterios de filtrado.
     */
    @Override
    public int getCount()
    {
        return getCount((CriteriaBuilder) null);
    }

    
    /**
     * Obtiene la fecha actual del servidor de base de datos.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        // The time comes from the database server's clock, not the JVM's. It is returned as a
        // java.sql.Timestamp, which is a java.util.Date.
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Genera el registro basandose en el resultset regresado por un execute.
     *
     * @return Se debe de return el registro de la clase que representa el modelo
     * que genera este dao.
     */
    @Override
    public Operadores_deudores_folios getEntityFromRS(ResultSet rs) throws SQLException {
        Operadores_deudores_folios o = null;
        if (rs != null) {

            o = new Operadores_deudores_folios();
            // Columns are read by name here, unlike getMapFromRS, which reads them by position.
            // Under JDBC, a SQL NULL in an int or double column reads as 0 or 0.0.
            o.setIddeudadetalle(rs.getInt("iddeudadetalle"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setClavefolio(rs.getString("clavefolio"));
            o.setIdconcepto(rs.getInt("idconcepto"));
            o.setFechacargo(rs.getDate("fechacargo"));
            o.setSaldoinicial(rs.getDouble("saldoinicial"));
            o.setSaldofinal(rs.getDouble("saldofinal"));
            o.setFechaultimoabono(rs.getDate("fechaultimoabono"));
            o.setObservaciones(rs.getString("observaciones"));

        } else {
            return null;
        }
        return o;
    }

    /**
     * Recibe un resultset con un formato especifico, el cual se genera de
     * acuerdo al querybuilder que se agrego a esta clase dao.
     *
     * @return Se regresa un objeto de tipo modelmap de acuerdo a lo construido
     * en el resultset y la interfaz query builder que se usa para el query.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
        InstantiationException,
        IllegalAccessException {

        ModelMap mc = null;
        Operadores_deudores_folios o = null;
        // With no ResultSet or no join iterator, null is returned, and findBy drops that row.
        if (rs != null && join != null) {

            String alias = null;
            // When called from a previous DAO in the chain, actual holds this table's join, so its
            // alias is used. On the first call, the first join is taken from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Operadores_deudores_folios();
            // This reads nine consecutive columns in table order, starting at index. For example,
            // index 1 reads columns 1 to 9 and leaves index at 10 for the next joined DAO. The
            // SELECT built by the JoinBuilder must list columns in this order.
            o.setIddeudadetalle(rs.getInt(index++));
            o.setIdoperador(rs.getInt(index++));
            o.setClavefolio(rs.getString(index++));
            o.setIdconcepto(rs.getInt(index++));
            o.setFechacargo(rs.getDate(index++));
            o.setSaldoinicial(rs.getDouble(index++));
            o.setSaldofinal(rs.getDouble(index++));
            o.setFechaultimoabono(rs.getDate(index++));
            o.setObservaciones(rs.getString(index++));

            // The next join's DAO continues reading the same row from the advanced index. The last
            // DAO in the chain creates the ModelMap, and each DAO adds its own model as the calls
            // return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class comes from the Join and is obtained through the injector, so
                    // each joined table maps its own columns.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // This model is stored under its join alias. With no joins at all, the alias stays
            // null.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Genera un UPDATE solo con los campos que cambiaron entre los dos objetos,
     * o una cadena vacia si no hay cambios.
     */
    private String getShortUpdate(Operadores_deudores_folios before, Operadores_deudores_folios after) throws SQLException{
        // The result is only text for lastQuery and is never executed. Values are inlined by
        // DBUtils in the order the placeholders are appended.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.operadores_deudores_folios SET ";
        if(before.getIddeudadetalle() != (after.getIddeudadetalle())){
            temp = temp + "iddeudadetalle = ?, ";
            lista.add(after.getIddeudadetalle());
        }
        if(before.getIdoperador() != (after.getIdoperador())){
            temp = temp + "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if(!before.getClavefolio().equals( after.getClavefolio() ) ){
            temp = temp + "clavefolio = ?, ";
            lista.add(after.getClavefolio());
        } 
        if(before.getIdconcepto() != (after.getIdconcepto())){
            temp = temp + "idconcepto = ?, ";
            lista.add(after.getIdconcepto());
        }
        // Dates are compared with equals. The else-if branch covers a change from null to a value,
        // and from a value to null, when before is null.
        if(before.getFechacargo() != null && !before.getFechacargo().equals( after.getFechacargo() ) ){
            temp = temp + "fechacargo = ?, ";
            lista.add(after.getFechacargo());
        } else if(before.getFechacargo() != after.getFechacargo() && (before.getFechacargo() == null || after.getFechacargo() == null) ){
            temp = temp + "fechacargo = ?, ";
            lista.add(after.getFechacargo());
        }
        // Balances are compared with exact double inequality, so any bit difference counts as a
        // change.
        if(before.getSaldoinicial() != (after.getSaldoinicial())){
            temp = temp + "saldoinicial = ?, ";
            lista.add(after.getSaldoinicial());
        }
        if(before.getSaldofinal() != (after.getSaldofinal())){
            temp = temp + "saldofinal = ?, ";
            lista.add(after.getSaldofinal());
        }
        if(before.getFechaultimoabono() != null && !before.getFechaultimoabono().equals( after.getFechaultimoabono() ) ){
            temp = temp + "fechaultimoabono = ?, ";
            lista.add(after.getFechaultimoabono());
        } else if(before.getFechaultimoabono() != after.getFechaultimoabono() && (before.getFechaultimoabono() == null || after.getFechaultimoabono() == null) ){
            temp = temp + "fechaultimoabono = ?, ";
            lista.add(after.getFechaultimoabono());
        }
        if(!before.getObservaciones().equals( after.getObservaciones() ) ){
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        } 
        
        // If no column changed, the text still equals the bare prefix, and an empty string is
        // returned.
        if (!temp.equals("UPDATE camiones.operadores_deudores_folios SET ")) {

            // This drops the trailing ", " (two characters) left by the last SET entry. For
            // example, if only saldofinal changed, the result is "UPDATE
            // camiones.operadores_deudores_folios SET saldofinal = ? WHERE iddeudadetalle = ?"
            // with the values [new saldofinal, id].
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE iddeudadetalle = ?";
            // The id is appended last to match the WHERE placeholder.
            lista.add(after.getIddeudadetalle());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }


}
