package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Cuerpobitacora;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for rutaslogisticas.cuerpobitacora. A row is identified by the five columns idbitacora,
 * idestatus, dia, idruta and serie. Every method opens its own connection and closes it before
 * returning.
 */
public class CuerpobitacoraDao implements GenericDao<Cuerpobitacora>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement, with values filled in, kept for logging and for callers. Each
     * method resets it on entry.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.cuerpobitacora";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.cuerpobitacora";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.cuerpobitacora WHERE idbitacora = ? AND idestatus = ? AND dia = ? AND idruta = ? AND serie = ? ";
    /**
     * Positional insert with no column list: the ten values must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.cuerpobitacora VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.cuerpobitacora WHERE idbitacora = ? AND idestatus = ? AND dia = ? AND idruta = ? AND serie = ? ";
    private static final String UPDATE = "UPDATE rutaslogisticas.cuerpobitacora SET sucursal = ?, horallegada = ?, horasalida = ?, tipo = ?, orden = ? WHERE idbitacora = ? AND idestatus = ? AND dia = ? AND idruta = ? AND serie = ?";

    @Inject
    public CuerpobitacoraDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return this.lastQuery;
    }
    /**
     * Inserta el objeto en la base de datos
     * @param o Modelo de objeto para insertar
     * @return Regresa la cantidad de registros insertados, o -1 si se produce algun error
     */
    @Override
    public long create(Cuerpobitacora o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdbitacora());
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getDia());
            pp.setInt(i++, o.getIdruta());
            pp.setString(i++, o.getSerie());
            pp.setString(i++, o.getSucursal());
            // Converts the model's date to java.sql.Time. A null is passed through instead of
            // being dereferenced.
            pp.setTime(i++, o.getHorallegada()!= null ? new Time(o.getHorallegada().getTime()) : null);
            pp.setTime(i++, o.getHorasalida()!= null ? new Time(o.getHorasalida().getTime()) : null);
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getOrden());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Despite the name, key holds the number of rows inserted, not a generated key.
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    /**
     * Agarra el objeto de la base de datos con el codigo enviado y lo actualiza con los nuevos codigo
     * @param obj Objeto con la informacion para buscar el registro a editar
     * @return Regresa si es exitoso el cambio
     */
    @Override
    public int edit(Cuerpobitacora obj) {
        // Reads the current row first. If it is missing or the read fails, nothing is updated and
        // -1 is returned.
        lastQuery = "";
        Cuerpobitacora original = find(obj);
        if (original != null) {
            int key = -1;
            Cuerpobitacora o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                // Parameter order must follow UPDATE: the five SET values first, then the five key
                // columns. The key columns themselves are never changed here.
                pp.setString(i++, o.getSucursal());
                pp.setTime(i++, o.getHorallegada()!= null ? new Time(o.getHorallegada().getTime()) : null);
                pp.setTime(i++, o.getHorasalida()!= null ? new Time(o.getHorasalida().getTime()) : null);
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getOrden());
                pp.setInt(i++, o.getIdbitacora());
                pp.setInt(i++, o.getIdestatus());
                pp.setInt(i++, o.getDia());
                pp.setInt(i++, o.getIdruta());
                pp.setString(i++, o.getSerie());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by the shorter diff statement.
                // It becomes "" when no column changed.
                if(key >=0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
    /**
     * Remueve el objeto de la base de datos, obtiene el modelo usando solo su llave primaria
     * @param o Modelo de objeto para borrar
     * @return Regresa si el objeto fue borrado
     */
    @Override
    public int remove(Cuerpobitacora o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdbitacora());
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getDia());
            pp.setInt(i++, o.getIdruta());
            pp.setString(i++, o.getSerie());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    /**
     * Agarra el objeto y lo obtiene de la base de datos
     * @param o Modelo de objeto para obtener
     * @return Regresa el objeto encontrado
     */
    @Override
    public Cuerpobitacora find(Cuerpobitacora o) {
        // Looks up by the full five-column key. It returns the first match, or null when there is
        // no row or on a SQL error, so callers cannot tell the two apart.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdbitacora());
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getDia());
            pp.setInt(i++, o.getIdruta());
            pp.setString(i++, o.getSerie());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The returned object is a fresh copy read from the database, not the argument.
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Busca todos los campos que cumplan con los parametros enviados
     * @param cb Crteria con los parametros de la busqueda
     * @param jb Objeto que tiene los join y el plan de ejecucion
     * @return Regresa una lista con todos los resultados
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned. Errors
        // return null instead.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }

            //Valores desde el criteria builder
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a new iterator over the join list, so every row is read through
                // the whole chain again.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Busca todos los campos que cumplan con los parametros enviados
     * @param cb Modelo con los parametros de la busqueda
     * @return Regresa una lista con todos los resultados
     */
    @Override
    public List<Cuerpobitacora> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuerpobitacora o = null;
        List<Cuerpobitacora> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }

            //Valores desde el criteria builder
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // No matching rows gives an empty list. A SQL error gives null.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Busca todos
     * @return Regresa una lista con todos los resultados
     */
    @Override
    public List<Cuerpobitacora> findAll() {
        // A null criteria runs FIND_BY_BASE with no WHERE, returning every row.
        return findBy(null);
    }
      /**
     * Regresa la cantidad de registros en la base de datos.
     * @param cb Parametros para hacer la busqueda
     * @return Cantidad de registros encontrados o -1 si se produce algun error
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base SELECT, and criteria are appended using the same WHERE rule as findBy.
        // The result is 0 when the query returns no row and -1 on a SQL error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }

            //Valores desde el criteria builder
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                // Reads only the first column of the first row.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Regresa la cantidad de registros en la base de datos.
     * @param cb Parametros para hacer la busqueda
     * @return Cantidad de registros encontrados o -1 si se produce algun error
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }
    /**
     * Regresa la cantidad de registros en la base de datos.
     * @return Cantidad de registros encontrados o -1 si se produce algun error
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Travaja ModelMap para poder sacar elemento de los Join
     * @param rs Resultset
     * @param index Indice en el resultset
     * @param join Iterador de la lista de join, si es null solo se mete al map el campo y alias
     * @param actual Join actual para sacar el campo
     * @return ModelMap con todos los elementos
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException 
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        // Recursive join reader. Each DAO reads its own columns by alias, then hands the same
        // iterator and the next Join to that join's DAO. The last DAO creates the ModelMap, and
        // each level adds its model under its alias on the way back.
        ModelMap mc = null;
        Cuerpobitacora o = null;
        if (rs != null && join != null) {
            String alias = null;
            // Seccion para traer la informacion del join
            if(actual != null){ //Si el parametro actual tiene info, usa ese alias
                alias = actual.getAlias();
            }else if(join.hasNext()){   // Si no usa el primer alias de la lista
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cuerpobitacora();

            // Columns are read by "alias.column" label, so the join query must expose them under
            // those qualified names.
            o.setIdbitacora(rs.getInt(alias + ".idbitacora"));
            // index counts this model's ten columns. Starting at 1, the next DAO receives 11. It
            // is not used to read values here.
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setDia(rs.getInt(alias + ".dia"));
            index++;
            o.setIdruta(rs.getInt(alias + ".idruta"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setSucursal(rs.getString(alias + ".sucursal"));
            index++;
            o.setHorallegada(rs.getTime(alias + ".horallegada"));
            index++;
            o.setHorasalida(rs.getTime(alias + ".horasalida"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setOrden(rs.getInt(alias + ".orden"));
            index++;

            // Seccion para mandar a llamar a los siguientes modelos a sacar de la lista de join y los guarda en un map con llave el alias, de esa forma pueden regresar varios modelos
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The DAO is looked up from the injector by class, so every joined DAO must be
                // bound there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE holding only the columns that differ between before and after, for
     * logging in lastQuery. Each changed column adds "col = ?, " and its new value in the same
     * order, so placeholders and values stay aligned.
     */
    private String getShortUpdate(Cuerpobitacora before, Cuerpobitacora after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.cuerpobitacora SET ";
        if(before.getIdbitacora() != after.getIdbitacora()){
            temp += "idbitacora = ?, ";
            lista.add(after.getIdbitacora());
        }
        if(before.getIdestatus() != after.getIdestatus()){
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if(before.getDia() != after.getDia()){
            temp += "dia = ?, ";
            lista.add(after.getDia());
        }
        if(before.getIdruta() != after.getIdruta()){
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if(!before.getSerie().equals(after.getSerie())){
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if(!before.getSucursal().equals(after.getSucursal())){
            temp += "sucursal = ?, ";
            lista.add(after.getSucursal());
        }
        // A non-null old time that differs from the new one (including a new null) counts as a
        // change.
        if(before.getHorallegada() != null && !before.getHorallegada().equals(after.getHorallegada())){
            temp += "horallegada = ?, ";
            lista.add(after.getHorallegada());
        }
        else if(before.getHorallegada() != after.getHorallegada() && (before.getHorallegada() == null || after.getHorallegada() == null)){
            temp += "horallegada = ?, ";
            lista.add(after.getHorallegada());
        }
        if(before.getHorasalida() != null && !before.getHorasalida().equals(after.getHorasalida())){
            temp += "horasalida = ?, ";
            lista.add(after.getHorasalida());
        }
        else if(before.getHorasalida() != after.getHorasalida() && (before.getHorasalida() == null || after.getHorasalida() == null)){
            temp += "horasalida = ?, ";
            lista.add(after.getHorasalida());
        }
        if(before.getTipo() != after.getTipo()){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getOrden() != after.getOrden()){
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }
        // If no column differed the SET clause is empty and the method returns "". Otherwise the
        // trailing ", " is cut, e.g. "SET tipo = ?, orden = ?, " becomes "SET tipo = ?, orden =
        // ?".
        if(!temp.equals("UPDATE rutaslogisticas.cuerpobitacora SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idbitacora = ? AND idestatus = ? AND dia = ? AND idruta = ? AND serie = ?";
            // The five key values are appended after the SET values, matching the WHERE
            // placeholder order.
            lista.add(after.getIdbitacora());
        lista.add(after.getIdestatus());
        lista.add(after.getDia());
        lista.add(after.getIdruta());
        lista.add(after.getSerie());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    /**
     * Metodo pra obtener el objeto o modelo desde el result set
     * @param rs
     * @return Objeto Cuerpobitacora
     * @throws SQLException 
    */
    @Override
    public Cuerpobitacora getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads unqualified column labels, so it fits single-table queries such as FIND_BY_BASE
        // and FIND_BY_ID. By JDBC rules, getInt returns 0 for SQL NULL.
        Cuerpobitacora o = null;
        if (rs != null) {
            o = new Cuerpobitacora();
            o.setIdbitacora(rs.getInt("idbitacora"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setDia(rs.getInt("dia"));
            o.setIdruta(rs.getInt("idruta"));
            o.setSerie(rs.getString("serie"));
            o.setSucursal(rs.getString("sucursal"));
            o.setHorallegada(rs.getTime("horallegada"));
            o.setHorasalida(rs.getTime("horasalida"));
            o.setTipo(rs.getInt("tipo"));
            o.setOrden(rs.getInt("orden"));

            return o;
        }
        return null;
    }
}
