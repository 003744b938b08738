package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Incapacidades;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for cfdinomina.incapacidades. Rows are identified by the six columns idper_fac, idempresa,
 * tabla, idtipo, idnomina_liq and idincapacidades. Every call opens its own connection to server
 * and closes it in finally.
 */
public class IncapacidadesDao implements GenericDao<Incapacidades> {

    //instancia de acceso a la conexión
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the last call on this instance, with its parameters filled in, for logging.
     * Each method resets it at its start.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.incapacidades";
    private final static String FIND_BY_BASE = "SELECT * FROM cfdinomina.incapacidades";

    private final static String FIND_BY_ID = 
    		"SELECT * FROM cfdinomina.incapacidades " +
			"WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idincapacidades = ? ";

    /**
     * There is no column list, so the nine values bind by position. The setter order in create
     * must match the column order of the table.
     */
    private final static String INSERT = 
    		"INSERT INTO cfdinomina.incapacidades " +
    			"VALUES (?,?,?,?,?,?,?,?,?)";

    private final static String DELETE =
    		"DELETE FROM cfdinomina.incapacidades " +
    			"WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idincapacidades = ? ";

    private final static String UPDATE =
    		"UPDATE cfdinomina.incapacidades " +
    			"SET diasincapacidad = ?, tipoincapacidad = ?, descuento = ? " +
    			"WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idincapacidades = ?";

    /**
     * Constructor parametrizado.
     * Se inyecta el modulo de persistencia y un String "server" que representa el nombre del servidor donde buscar.
     * @param persistencia modulo de persistencia a utilizar
     * @param server nombre del servidor donde buscar
     */
    @Inject
    public IncapacidadesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        // The name of the server that every method passes to persistencia.connect.
        this.server = server;
    }
    
    /**
     * Un getter para obtener el ultimo query ejecutado en el dao.
     * @return lastQuery
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Un insert.
     * @param o un Incapacidades con los datos para insertar
     * @return -1 en caso de que haya una Exception, de lo contrario un número no negativo que representa las líneas afectadas.
     */
    @Override
    public long create(Incapacidades o) {
    	lastQuery = "";    	
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);            
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
            
	            pp.setString(i++, o.getIdper_fac());
	            pp.setInt(i++, o.getIdempresa());
	            pp.setString(i++, o.getTabla());
	            pp.setInt(i++, o.getIdtipo());
	            pp.setInt(i++, o.getIdnomina_liq());
	            pp.setInt(i++, o.getIdincapacidades());
	            pp.setInt(i++, o.getDiasincapacidad());
	            pp.setInt(i++, o.getTipoincapacidad());
	            pp.setDouble(i++, o.getDescuento());            

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                        
            // executeUpdate returns the number of affected rows, not a generated key.
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Un update. Se utiliza find para saber el objeto actual antes de actualizar, de no encontrarse nada regresa un -1
     * @param obj un Incapacidades con los datos para actualizar
     * @return -1 en caso de que no se haya encontrado un objeto para actualizar o de que haya una Exception, de lo contrario un numero no negativo que representa las lineas afectadas.
     */
    @Override
    public int edit(Incapacidades obj) {
    	lastQuery = "";
        // find runs on its own connection before the update and also resets lastQuery. A null here
        // covers both "no row with this key" and "find failed", and in either case edit returns -1
        // without running UPDATE.
        Incapacidades original = find(obj);
        if (original != null) {
        	
        	Incapacidades o = obj;
        	PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                                
                PreparedParams pp = new PreparedParams(ps);            
                int i = 1;                
                
	                // The order must match UPDATE: three SET values first, then the six key
	                // columns for the WHERE. The key is only used to locate the row, so edit
	                // cannot change any key column.
	                pp.setInt(i++, o.getDiasincapacidad());
	                pp.setInt(i++, o.getTipoincapacidad());
	                pp.setDouble(i++, o.getDescuento());
	                pp.setString(i++, o.getIdper_fac());
	                pp.setInt(i++, o.getIdempresa());
	                pp.setString(i++, o.getTabla());
	                pp.setInt(i++, o.getIdtipo());
	                pp.setInt(i++, o.getIdnomina_liq());
	                pp.setInt(i++, o.getIdincapacidades());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                            
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update, lastQuery is replaced by a shorter statement that
                    // shows only the columns whose values changed, rather than the full UPDATE.
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Un delete.
     * @param o un Incapacidades con los datos para borrar
     * @return -1 en caso de que haya una Exception, de lo contrario un numero no negativo que representa las lineas afectadas.
     */
    @Override
    public int remove(Incapacidades o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);            
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;

	            pp.setString(i++, o.getIdper_fac());
	            pp.setInt(i++, o.getIdempresa());
	            pp.setString(i++, o.getTabla());
	            pp.setInt(i++, o.getIdtipo());
	            pp.setInt(i++, o.getIdnomina_liq());
	            pp.setInt(i++, o.getIdincapacidades());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                        
            // A key that matches no row gives 0, not -1.
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Un select unico, ideal para cuando la llave primaria es id unico o compuesta.
     * @param o un Incapacidades con los datos de la llave primaria para buscar
     * @return null en caso de que haya una Exception o no se encontró ningún resultado, de lo contrario un Incapacidades con los datos de la db.
     */
    @Override
    public Incapacidades find(Incapacidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
            
	            pp.setString(i++, o.getIdper_fac());
	            pp.setInt(i++, o.getIdempresa());
	            pp.setString(i++, o.getTabla());
	            pp.setInt(i++, o.getIdtipo());
	            pp.setInt(i++, o.getIdnomina_liq());
	            pp.setInt(i++, o.getIdincapacidades());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();

            // Only the first matching row is used.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);                
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Un select general con joins para jalar objetos que contengan joins como extras en los results.
     * @param cb un criteria builder para concatenar criterias a la busqueda
     * @param jb un join builder con los joins a realizar
     * @return arraylist de ModelMap con el resultado del query, vacio si jb es null, null de haber ocurrido excepciones.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	// A null join builder returns an empty list without opening a connection.
    	if (jb == null) {
    		return new ArrayList<ModelMap>();
    	}
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
            	if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
            		// When there are no bound values, the criteria text is appended as it stands,
            		// without " WHERE ". In that case it must bring its own prefix or clause.
            		ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            	} else {
            		ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            	}
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values bind in list order starting at 1, so they must follow the order
                        // of the "?" marks in getPreparedCriteria().
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){list.add(mm);}
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return list;
    }    

    /**
     * Un select general.
     * @param cb un criteria builder para concatenar criterias a la busqueda
     * @return arraylist de Incapacidades con el resultado del query, null de haber ocurrido excepciones.
     */
    @Override
    public List<Incapacidades> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
        Incapacidades o = null;
        List<Incapacidades> list = new ArrayList<Incapacidades>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
            	if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
            		ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            	} else {
            		ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            	}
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
                o = this.getEntityFromRS(rs);
                if(o != null){list.add(o);}
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return list;
    }    

    /**
     * Obtiene todos los tipo Incapacidades.
     * @return arraylist de Incapacidades con todos los tipo Incapacidades que se encontraron. Vacio de no haber encontrado nada, null de haber ocurrido una Exception.
     */
    @Override
    public List<Incapacidades> findAll() {
        // A null criteria builder selects every row of the table.
        return this.findBy(null);
    }
        
    /**
     * Obtiene la cantidad de registros que arrojaria la consulta que se forma con base en el criteria builder.
     * @param cb un criteria builder para concatenar criterias a la busqueda
     * @param query query base para crear el count
     * @return -1 en caso de que hubiera exception, de lo contrario, un numero indique cuantos registros hay en la consulta
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
        	if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
            	if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
            		ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            	} else {
            		ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            	}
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

            // The query must return the count in its first column. If no row comes back, the
            // result stays 0.
            if (rs.next()) {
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
     * Obtiene la cantidad de registros que arrojaria la consulta que se forma con base en el criteria builder.
     * @param cb un criteria builder para concatenar criterias a la busqueda
     * @return -1 en caso de que hubiera exception, de lo contrario, un numero indique cuantos registros hay en la consulta
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT has no WHERE, so the criteria are appended to it the same way findBy appends
        // them to FIND_BY_BASE.
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Obtiene la cantidad de registros que arrojaria la consulta. Equivale a getCount(null) 
     * @return -1 en caso de que hubiera exception, de lo contrario, un numero indique cuantos registros hay en la consulta
     */
    @Override
    public int getCount() {
        return getCount(null);
    }   
    
    @Override
    public Date getCurrentDate() {
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server, not from the JVM clock. The Timestamp is
            // returned as a Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();

            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;                
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Un ResultSet a objeto Incapacidades.
     * @param rs el result set con la información
     * @return un Incapacidades poblado con el resultset
     * @throws SQLException para que arriba en el stack se maneje la Exception
     */
    @Override
    public Incapacidades getEntityFromRS(ResultSet rs) throws SQLException {
        
        Incapacidades o = null;
        
        if (rs != null) {
            o = new Incapacidades();                        
                    
	            // Fields are read by column name from the current row, and the cursor is not
	            // moved, so the caller must already have called next(). A SQL NULL in a numeric
	            // column reads as 0.
	            o.setIdper_fac(rs.getString("idper_fac"));
	            o.setIdempresa(rs.getInt("idempresa"));
	            o.setTabla(rs.getString("tabla"));
	            o.setIdtipo(rs.getInt("idtipo"));
	            o.setIdnomina_liq(rs.getInt("idnomina_liq"));
	            o.setIdincapacidades(rs.getInt("idincapacidades"));
	            o.setDiasincapacidad(rs.getInt("diasincapacidad"));
	            o.setTipoincapacidad(rs.getInt("tipoincapacidad"));
	            o.setDescuento(rs.getDouble("descuento"));                        
                           
        } else {
            return null;
        }
        
        return o;

    }
    
    /**
     * Un ResultSet a objeto ModelMap, joins opcionales.
     * @param rs el result set con la información
     * @param index donde inicia la lectura de columnas al trabajar con queries con joins
     * @param join un iterator de join para leer columnas con joins. Procede como un iterator de join del join builder.
     * @param actual si se llama desde el join, aqui entra el join que se esta procesando
     * @return un ModelMap con los results en join, sea que se haya propagado el join builder o no
     * @throws SQLException para que arriba en el stack se maneje la Exception
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Incapacidades o = null;        
        
        // If either rs or join is null, no map is built and null is returned. findBy(cb, jb) skips
        // such null results.
        if (rs != null && join != null) {
        	String alias = null;
        	// A recursive call passes in the join it has already taken from the iterator. Only the
        	// first call, where actual is null, takes its own alias from the iterator.
        	if (actual != null) {
        		alias = actual.getAlias();
        	} else {
        		if (join.hasNext()) {
	        		Join j = join.next();
	        		alias = j.getAlias();
        		}
        	}
        	
            o = new Incapacidades();                        
            
	            // Columns are read by the label "alias.column", so the join SQL must expose each
	            // column under that exact label. The index only counts columns: it grows by nine,
	            // once per field, so a call that starts at 1 hands 10 to the next DAO in the
	            // chain.
	            o.setIdper_fac(rs.getString(alias + "." + "idper_fac"));
	            index++;
	            o.setIdempresa(rs.getInt(alias + "." + "idempresa"));
	            index++;
	            o.setTabla(rs.getString(alias + "." + "tabla"));
	            index++;
	            o.setIdtipo(rs.getInt(alias + "." + "idtipo"));
	            index++;
	            o.setIdnomina_liq(rs.getInt(alias + "." + "idnomina_liq"));
	            index++;
	            o.setIdincapacidades(rs.getInt(alias + "." + "idincapacidades"));
	            index++;
	            o.setDiasincapacidad(rs.getInt(alias + "." + "diasincapacidad"));
	            index++;
	            o.setTipoincapacidad(rs.getInt(alias + "." + "tipoincapacidad"));
	            index++;
	            o.setDescuento(rs.getDouble(alias + "." + "descuento"));
	            index++;
                      
            // The rest of the chain is built first. Each DAO takes the next join from the shared
            // iterator and recurses, the last one creates the empty ModelMap, and every level adds
            // its own model under its alias on the way back. Every alias in the join list
            // therefore ends up as a key in the same map.
            Join j = null;
            GenericDao dao = null;
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() != null) {
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                } else {
                    // A join without a DAO class stops the whole mapping. In findBy(cb, jb) this
                    // exception is caught by the generic catch, which makes that method return
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            
            mc.addModel(alias, o);
        }
        return mc;
    }    
                
    /**
     * Arma el query de update.
     * @param before un Incapacidades para saber la informacion original previo al update
     * @param after un Incapacidades con la informacion editada
     * @return query armado para el update
     */
    private String getShortUpdate(Incapacidades before, Incapacidades after) throws SQLException {                
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE cfdinomina.incapacidades SET ";
        
            // before.getIdper_fac() and before.getTabla() are dereferenced, so both must be
            // non-null here.
            if(!before.getIdper_fac().equals(after.getIdper_fac())){
                // The row comes from find on after's key, so the key columns compared here
                // normally match. Usually only the last three columns produce SET items.
                temp += "idper_fac = ?, ";
                lista.add(after.getIdper_fac());
            }
            if(before.getIdempresa() != after.getIdempresa()){
                temp += "idempresa = ?, ";
                lista.add(after.getIdempresa());
            }
            if(!before.getTabla().equals(after.getTabla())){
                temp += "tabla = ?, ";
                lista.add(after.getTabla());
            }
            if(before.getIdtipo() != after.getIdtipo()){
                temp += "idtipo = ?, ";
                lista.add(after.getIdtipo());
            }
            if(before.getIdnomina_liq() != after.getIdnomina_liq()){
                temp += "idnomina_liq = ?, ";
                lista.add(after.getIdnomina_liq());
            }
            if(before.getIdincapacidades() != after.getIdincapacidades()){
                temp += "idincapacidades = ?, ";
                lista.add(after.getIdincapacidades());
            }
            if(before.getDiasincapacidad() != after.getDiasincapacidad()){
                temp += "diasincapacidad = ?, ";
                lista.add(after.getDiasincapacidad());
            }
            if(before.getTipoincapacidad() != after.getTipoincapacidad()){
                temp += "tipoincapacidad = ?, ";
                lista.add(after.getTipoincapacidad());
            }
            // This is an exact double comparison, so any difference at all in descuento adds the
            // column.
            if(before.getDescuento() != after.getDescuento()){
                temp += "descuento = ?, ";
                lista.add(after.getDescuento());
            }            
        
        // When the text still equals the bare prefix, no column differs. The method then returns
        // "", and that empty string becomes lastQuery after edit.
        if (temp.equals("UPDATE cfdinomina.incapacidades SET ")) {
            return "";
        }
        
        // The cut of two characters removes the trailing ", " from the last SET item. If only
        // descuento changed from 100.0 to 150.0, the text becomes "... SET descuento = ? WHERE
        // ...". Lista then holds 150.0 followed by the six key values, seven values for seven
        // placeholders.
        temp = temp.substring(0, temp.length() - 2) + " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idincapacidades = ?";
        
        lista.add(after.getIdper_fac());
        lista.add(after.getIdempresa());
        lista.add(after.getTabla());
        lista.add(after.getIdtipo());
        lista.add(after.getIdnomina_liq());
        lista.add(after.getIdincapacidades());
        
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
