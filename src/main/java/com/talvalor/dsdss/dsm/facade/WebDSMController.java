package com.talvalor.dsdss.dsm.facade;

public class WebDSMController
{

  public WebDSMController()
  {
  }

  /**
   * метод получения способа хранения и обработки информации о критериях и оценках альтернатив
   * @return всегда 0
   */
  public static int getApproach()
  {
    // Always 0; no other approach is provided.
    return 0;
  }

}
